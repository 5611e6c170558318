package unnamed;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * The note editing steps of the stranger call-log screen that several of its listeners share.
 */
final class StrangerNoteEditor {

    private StrangerNoteEditor() {
    }

    /** Saves what the note field holds (an empty field deletes the note) and shows the note text. */
    static void finishEdit(StrangerCallLogActivity activity) {
        String text = StrangerCallLogActivity.getNoteEditText(activity).getText().toString().trim();
        StrangerCallLogActivity.setNoteText(activity, text);
        StrangerCallLogActivity.saveNote(activity, text);
        StrangerCallLogActivity.getNoteTextView(activity).setText(text);
        StrangerCallLogActivity.setEditMode(activity, Boolean.FALSE);
    }

    /** Opens the note for editing, or saves and closes it when it is open. */
    static void toggle(StrangerCallLogActivity activity) {
        if (StrangerCallLogActivity.isEditMode(activity)) {
            finishEdit(activity);
        } else {
            StrangerCallLogActivity.setEditMode(activity, Boolean.TRUE);
        }
    }
}
