#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs onto the class paths,
# compiles the resources with Debian's aapt into R classes and the resources apk that
# Robolectric reads, and writes Robolectric's test config. Argument: the build directory.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")" && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
aars=$out/aars gen=$out/generated-sources/r
rm -rf "$aars" "$gen" "$out/ids-res"
mkdir -p "$aars" "$gen" "$out/classes" "$out/test-classes" "$out/tmp" "$out/ids-res/values" "$out/test-config/com/android/tools"

unpack() { # unzips an AAR and puts its jars' classes into the given folder
  local d=$aars/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)
  mkdir -p "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
IFS=: read -ra run < "$out/aars.txt" || true
IFS=: read -ra all < "$out/test-aars.txt" || true
for a in "${run[@]}"; do unpack "$a" "$out/classes"; done
for a in "${all[@]}"; do [[ " ${run[*]} " == *" $a "* ]] || unpack "$a" "$out/test-classes"; done

# aapt v1 reads neither aapt2's <id name=""/> nor a format on an android: attr in a styleable.
res=()
for d in "$aars"/*/res; do
  res+=(-S "$d")
  find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
done
# Layouts may refer to an id before the file that declares it: declare every @+id up front.
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$root/src/main/res" "$aars"/*/res 2>/dev/null | sort -u |
    sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$out/ids-res/values/ids.xml"

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res[@]}" -S "$out/ids-res" -I "$fw" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"

# An R class for each library package that has resources, with the app's ids.
for d in "$aars"/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  f=$gen/${pkg//.//}/R.java
  [ -f "$f" ] && continue
  mkdir -p "$(dirname "$f")"
  awk -v pkg="$pkg" 'NR == FNR { k = $2 " " $3; v[k] = substr($0, index($0, $4)); t[k] = $1; next }
    { k = $2 " " $3; if (!(k in v)) next; n[$2] = n[$2] "    public static " t[k] " " $3 " = " v[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (c in n) printf "  public static final class %s {\n%s  }\n", c, n[c]
          print "}" }' "$out/R.txt" "$d/R.txt" > "$f"
done

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=sylelor.southmatkaapplication
PROPS
