/*
 * A RequestManager whose loads come back as GlideRequest: as() builds each one, and asBitmap
 * reuses the base class's setup and then narrows the type.
 */
package app.base.commons.image;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The app's image requests in the form Glide's generated API gives them: each load is a GlideRequest. */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The request is built on this manager's own Glide instance and context, with the manager
        // itself as its owner.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap gets its builder from as(), which is overridden
        // above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }
}
