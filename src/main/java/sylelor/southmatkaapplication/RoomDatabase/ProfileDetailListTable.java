/*
 * A Room row holding one profile list, written by RoomViewModel.InsertProfileDetailList through
 * NoteDao on a background thread; each insert adds a new row.
 */
package sylelor.southmatkaapplication.RoomDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import sylelor.southmatkaapplication.Models.ProfileDetailsModal;

/**
 * One cached profile list; the list is stored as JSON text in LiverService.
 */
@Entity(tableName = "ProfileDetailListTable")
public class ProfileDetailListTable {
    /**
     * The constructor leaves this at 0, which autoGenerate treats as unset, so Room assigns the
     * next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "LiverService")
    private List<ProfileDetailsModal> profileDetailsModals;

    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
    }

    public int getId() {
        return id;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }
}
