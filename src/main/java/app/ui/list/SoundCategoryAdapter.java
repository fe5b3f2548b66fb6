/*
 * Shows one row per sound category, each with a title, a "view all" link and a nested horizontal
 * grid of that category's clips. Binding builds a fresh SoundListAdapter for the row's clips, with
 * a PlayerButtonListener bound to this adapter. The link opens the category through
 * SoundCategoryClickListener. Rows are marked non-recyclable, so every position keeps its own
 * holder and nested list.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.CategoryHolder;
import app.model.ClipGroup;
import com.evnora.mojily.R;

import java.util.ArrayList;

public class SoundCategoryAdapter extends RecyclerView.Adapter {
    public ArrayList<ClipGroup> categories;
    public Context context;
    public CategoryHolder listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.setIsRecyclable(false);
        ClipGroup category = this.categories.get(index);
        viewHolder.titleView.setText(category.groupName);
        SoundListAdapter adapter = new SoundListAdapter(this.context, category.clips, new PlayerButtonListener(this));
        // GridLayoutManager extends LinearLayoutManager, which lets one variable hold the result
        // of each branch.
        LinearLayoutManager mLayoutManager;
        // The span count follows the number of categories, not the number of clips. With a
        // horizontal GridLayoutManager the spans are rows, so 1 category gives 1 row, 2 give 2 and
        // 5 give 3.
        if (this.categories.size() == 1) {
            mLayoutManager = new GridLayoutManager(context, 1);
        } else if (this.categories.size() == 2) {
            mLayoutManager = new GridLayoutManager(context, 2);
        } else {
            mLayoutManager = new GridLayoutManager(context, 3);
        }
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewHolder.soundsList.setLayoutManager(mLayoutManager);
        viewHolder.soundsList.setAdapter(adapter);
        LinearSnapHelper helper = new LinearSnapHelper();
        viewHolder.viewAllButton.setOnClickListener(new SoundCategoryClickListener(this, category));
        helper.findSnapView(mLayoutManager);
        // Attaching a LinearSnapHelper makes the nested list settle with an item centred after a
        // scroll or fling.
        helper.attachToRecyclerView(viewHolder.soundsList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_sound_category_layout, parent, false);
        return new CategoryViewHolder(v);
    }

    public SoundCategoryAdapter(Context context, ArrayList<ClipGroup> categories, CategoryHolder listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView soundsList;
        public TextView viewAllButton;

        public CategoryViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.title);
            this.soundsList = (RecyclerView) v.findViewById(R.id.horizontal_recylerview);
            this.viewAllButton = (TextView) v.findViewById(R.id.viewAll);
        }
    }


    @Override
    public int getItemCount() {
        // An empty category list yields no rows.
        return this.categories.size();
    }

}
