/*
 * Shows a list of file URLs as a three-column grid of rounded, centre-cropped Glide thumbnails,
 * with a badge on items ending in ".mp4". The view holder sizes each cell from the screen width,
 * using the context bound in onCreateViewHolder. The base adapter's own binding runs after the
 * thumbnail is set.
 */
package com.smart.core.simultaneousadvance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.chunjingxiaojin.R;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;

import java.util.List;

public class FileGridAdapter extends BaseRecyclerViewAdapter {
    private List<String> mListStr;

    /**
     * The list is kept by reference, so later changes the caller makes to it are what gets
     * displayed.
     */
    public FileGridAdapter(RecyclerView recyclerView, List<String> list) {
        super(recyclerView);
        this.mListStr = list;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mListStr != null ? mListStr.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int i) {
        if (viewHolder instanceof FileGridViewHolder) {
            FileGridViewHolder mFileGridViewHolder = (FileGridViewHolder) viewHolder;
            // Keeps a position equal to the list size from reaching get.
            if (i != mListStr.size()) {

                String url = mListStr.get(i);
                // A null or empty URL loads nothing and leaves the badge as it was.
                if (url != null && url.length() > 0) {
                    GlideApp.with(getContext()).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).transform(new GlideRoundTransform(getContext(), 8)).dontAnimate().into(mFileGridViewHolder.image);
                    // Only the suffix decides the badge, and the comparison is case-sensitive, so
                    // ".MP4" shows no badge.
                    if (url.endsWith(".mp4")) {
                        mFileGridViewHolder.fileType.setVisibility(View.VISIBLE);
                    } else {
                        mFileGridViewHolder.fileType.setVisibility(View.GONE);
                    }
                }


            }
        }
        super.onBindViewHolder(viewHolder, i);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // bindContext must come first, because the inflater here and the holder constructor both
        // read getContext().
        bindContext(viewGroup.getContext());
        return new FileGridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.support_girditem, viewGroup, false));
    }

    public class FileGridViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        public ImageView image;
        public ImageView fileType;

        /**
         * The cell side is the screen width minus 68 dp, divided by 3. For example, if the screen
         * is 1080 and dp2px turns 68 into 204 and 8 into 24, each cell is (1080 - 204) / 3 = 292
         * square with a 24 margin on every side.
         */
        public FileGridViewHolder(View view) {
            super(view);
            image = (ImageView) $(R.id.tv_img);
            fileType = (ImageView) $(R.id.file_type);
            // three square cells per row
            int size = (DisplayUtil.getScreenWidth(FileGridAdapter.this.getContext()) - DisplayUtil.dp2px(FileGridAdapter.this.getContext(), 68)) / 3;
            int margin = DisplayUtil.dp2px(FileGridAdapter.this.getContext(), 8);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(layoutParams);
        }
    }
}
