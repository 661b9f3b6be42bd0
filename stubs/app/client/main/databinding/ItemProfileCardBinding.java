// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.account.profile.cards.ProfileCardItem;

public class ItemProfileCardBinding extends ItemRowBinding<ProfileCardItem> {
    protected ItemProfileCardBinding(View root) {
        super(root);
    }

    public static ItemProfileCardBinding bind(View view) {
        return new ItemProfileCardBinding(view);
    }
}
