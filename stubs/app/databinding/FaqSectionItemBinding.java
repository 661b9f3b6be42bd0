// Stand-in for the generated binding of faq_section_item (the data-binding compiler is not run in this build;
// the tree names the class but holds neither it nor its layout): the section's title, and a question over its answer for each FAQ.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;

import app.gold.plan.viewmodels.FaqItemVM;
import com.application.zomato.red.screens.search.recyclerview.ItemFaqSectionData;

public class FaqSectionItemBinding extends ViewModelRowBinding<FaqItemVM> {
    public final TextView title;
    public final android.widget.LinearLayout faqs;

    protected FaqSectionItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.faq_section_title);
        faqs = root.findViewById(R.id.faq_section_list);
    }

    public void setViewModel(FaqItemVM vm) {
        setViewmodel(vm);
    }

    @Override
    protected void bindViews(FaqItemVM vm) {
        ItemFaqSectionData item = vm.getItem();
        RowTexts.show(title, item == null ? null : item.getTitle());
        faqs.removeAllViews();
        if (item == null || item.getFaqs() == null) return;
        for (ItemFaqSectionData.Faq faq : item.getFaqs()) {
            TextView question = new TextView(faqs.getContext());
            question.setText(faq.getQuestion());
            faqs.addView(question);
            TextView answer = new TextView(faqs.getContext());
            answer.setText(faq.getAnswer());
            faqs.addView(answer);
        }
    }

    public static FaqSectionItemBinding bind(View view) {
        return new FaqSectionItemBinding(null, view);
    }
}
