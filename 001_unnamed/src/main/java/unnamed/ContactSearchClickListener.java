package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * The search screen's tab buttons and the search bar's action icon: the contact tab (2131296635)
 * searches the contacts, the yellow-page tab (2131296638) the local yellow pages, the action icon
 * opens the voice search.
 */
public class ContactSearchClickListener implements View.OnClickListener {
    final ContactSearchActivity activity;

    public ContactSearchClickListener(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296635:
                selectTab(0);
                break;
            case 2131296638:
                selectTab(1);
                break;
            default:
                if (v == ContactSearchActivity.getSearchBar(activity).getActionIcon()) {
                    activity.openSearchPage();
                }
                break;
        }
    }

    private void selectTab(int tab) {
        if (activity.currentTab == tab) {
            return;
        }
        activity.currentTab = tab;
        activity.updateTabViews();
        activity.changeSearchHelper(tab == 0);
    }
}
