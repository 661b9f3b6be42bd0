// Stand-in for the generated binding of item_status_card_res_suggestion (see main.databinding.SnippetItemBinding).
package main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.R;

import restaurant.viewmodel.StatusCardVM;

/**
 * Inflated and constructed directly with a null component, not through DataBindingUtil's default
 * component.
 */
public class ItemStatusCardResSuggestionBinding extends SnippetItemBinding<StatusCardVM> {
    ItemStatusCardResSuggestionBinding(View root) {
        super(root);
    }

    public static ItemStatusCardResSuggestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemStatusCardResSuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemStatusCardResSuggestionBinding(inflater.inflate(R.layout.item_status_card_res_suggestion, parent, attach));
    }
}
