/*
 * Pages full-screen menu images. Each page is inflated from menu_layout, sized from the
 * constructor's screen dimensions, and filled by an asynchronous bitmap load that toggles a
 * progress bar. When the title has more than three characters, the page's call button is enabled
 * and shown, then hidden seven seconds later by a CallButtonHider posted on a Handler. Otherwise
 * the button is disabled and hidden. Each page is keyed by its own root view.
 */
package app.carousel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zomato.restaurantkit.R;
import com.zomato.restaurantkit.newRestaurant.view.ZMenuImageView;
import com.zomato.ui.android.utils.ViewUtils;
import com.zomato.zimageloader.ZImageLoader;

import lib.common.utils.helpers.ResourceUtils;
import androidx.viewpager.widget.PagerAdapter;

public class MenuPagerAdapter extends PagerAdapter
{
    public Activity activity;
    /**
     * Holds one page per URL; it must be non-null because getCount reads its length.
     */
    public String menuUrls[];
    public String title;
    public int screenWidth;
    public int screenHeight;

    public MenuPagerAdapter(Activity activity, String[] menus, String title, int screenWidth, int screenHeight)
    {
        this.activity = activity;
        this.menuUrls = menus;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.title = title;
    }

    @Override
    public int getCount()
    {
        return menuUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.menu_layout, null);
        ZMenuImageView menuImageView = (ZMenuImageView)view.findViewById(R.id.menu_image);
        // The height leaves room for the status bar: screenHeight minus the status_bar_height
        // dimension.
        menuImageView.getLayoutParams().height = screenHeight - ResourceUtils.getDimensionPixelOffset(R.dimen.status_bar_height);
        menuImageView.getLayoutParams().width = screenWidth;
        final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.menu_progress_bar);
        // The bitmap is requested at the device screen size from ViewUtils, not at the width and
        // height passed to the constructor.
        ZImageLoader.loadBitmap(menuImageView.getContext(), menuUrls[position], ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight(), new ZImageLoader.LoadListener()
        {
            @Override
            public void onLoadStarted(View view)
            {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadComplete(View view, Bitmap resource)
            {
                menuImageView.setImageBitmap(resource);
                // Zoom is reset to 1.0, so each newly loaded menu starts unzoomed.
                menuImageView.setZoom(1.0f);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(View view)
            {
                progressBar.setVisibility(View.GONE);
            }
        });
        // title must be non-null. Example: a four-character title turns the call button on, while
        // a three-character title leaves it off.
        if (title.length() > 3)
        {
            menuImageView.setCallEnabled(true);
            menuImageView.setCallButtonShown(true);
            // Hide the call button again after a delay
            Handler handler = new Handler();
            Runnable runnable = new CallButtonHider(menuImageView);
            handler.postDelayed(runnable, 7000);
        }
        else
        {
            menuImageView.setCallEnabled(false);
            menuImageView.setCallButtonShown(false);
        }

        // The view is added at index 0 of the container, and the same view is returned as the page
        // key that isViewFromObject compares against.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
