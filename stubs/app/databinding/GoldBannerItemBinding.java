// Stand-in for the generated binding of gold_banner_item (the data-binding compiler is not run in this build;
// the tree names the class but holds neither it nor its layout): the banner's image.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;

import app.gold.plan.viewmodels.GoldBannerVM;

public class GoldBannerItemBinding extends ViewModelRowBinding<GoldBannerVM> {
    public final ImageView image;

    protected GoldBannerItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        image = root.findViewById(R.id.gold_banner_image);
    }

    public void setItem(GoldBannerVM vm) {
        setViewmodel(vm);
    }

    @Override
    protected void bindViews(GoldBannerVM vm) {
        RowTexts.image(image, vm.getItem() == null ? null : vm.getItem().getImage());
    }

    public static GoldBannerItemBinding bind(View view) {
        return new GoldBannerItemBinding(null, view);
    }
}
