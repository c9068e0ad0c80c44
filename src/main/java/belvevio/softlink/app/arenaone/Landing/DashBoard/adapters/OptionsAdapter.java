/*
 * Renders one row per option group of a product. Each row holds a horizontal inner list of that
 * group's variants: a group named "color" (in any letter case) gets a ColorAdapter, and every
 * other group gets a SizeAdapter. Rows and the static ProductDetailsActivity.selectedOptions list
 * work together. Binding a row adds an [optId, optVarId] pair for the group's first variant when
 * that optId is not yet recorded. Tapping a variant rewrites the second entry of each pair whose
 * first entry equals the group's optId, sets ProductDetailsActivity.selectedVariant, and then
 * calls reloadProduct on the host activity.
 */
package belvevio.softlink.app.arenaone.Landing.DashBoard.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.DashBoard.ProductDetailsActivity;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionVariant;
import belvevio.softlink.app.arenaone.Landing.DashBoard.model.OptionGroup;
import belvevio.softlink.app.arenaone.Landing.Login.listener.RecyclerItemClickListener;
import belvevio.softlink.app.arenaone.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for the rows, so its size is the item count. A null list yields 0 rows through
     * the catch in getItemCount.
     */
    List<OptionGroup> groups = new ArrayList<>();
    /**
     * Static, so every OptionsAdapter shares one list, and each constructor call replaces it with
     * the list passed in. Entry i supplies the preselected variant id for row i, so it needs at
     * least as many entries as groups. Otherwise binding that row throws after the title is set,
     * and the outer catch swallows the exception.
     */
    public static List<OptionVariant> optionValues=new ArrayList<>();
    private Context context;
    /**
     * Must be a ProductDetailsActivity, because variant clicks cast it in order to call
     * reloadProduct. A failed cast is only printed.
     */
    Activity activity;

    public OptionsAdapter(Context context, Activity activity, List<OptionGroup> groups,
            List<OptionVariant> optionValues) {
        this.context = context;
        this.activity= activity;
        this.groups = groups;
        this.optionValues = optionValues;
    }

    @Override
    public int getItemCount() {
        // Calling size() on a null list throws, and the catch turns that into an empty list.
        try {
            return groups.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Holds a row's group title and the inner RecyclerView that lists the group's variants.
     */
    public class OptionHolder extends RecyclerView.ViewHolder {
        public RecyclerView optionList;
        public TextView title;
        public OptionHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.optionhead);
            optionList =  itemView.findViewById(R.id.rc_option);

        }
    }

    public OptionHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.options_raw, parent, false);
        OptionHolder productHolder = new OptionHolder(itemView);
        return productHolder;
    }

    /**
     * Sets the title, seeds a default selection, and then builds the inner list for the group. The
     * inner try means a group with no variants, where get(0) throws, still reaches the
     * list-building step.
     */
    public void bindOption(final OptionHolder holder, final int position) {
        try {
            final OptionGroup group=groups.get(position);
            holder.title.setText(group.getName());
            // The size check stops seeding once selectedOptions holds as many pairs as there are
            // rows. The hasSelectedOption check keeps a rebound row from adding a second pair for
            // the first variant's optId. Example: with 3 groups and pairs already recorded for A
            // and B, binding C adds a pair for C, while rebinding A adds nothing.
            try {
                // register the first variant of each group as its default selection
                if((ProductDetailsActivity.selectedOptions.isEmpty() || ProductDetailsActivity.selectedOptions.size()<getItemCount())
                        && !hasSelectedOption(group.getVariants().get(0).getOptId())) {
                    // Pair layout is index 0 = option id and index 1 = chosen variant id. The
                    // click handlers and hasSelectedOption read the same indices.
                    ArrayList<String> opt=new ArrayList<>();
                    opt.add(group.getVariants().get(0).getOptId());
                    opt.add(group.getVariants().get(0).getOptVarId());
                    ProductDetailsActivity.selectedOptions.add(opt);
                }
            }
            catch (Exception e)
            {

            }
            // Only a name that lowercases to exactly "color" gets swatches. "Size" or "Colour" are
            // laid out with SizeAdapter.
            if(group.getName().toLowerCase().equals("color"))
            {

                Log.i("sdgsdgs1",optionValues.get(position).getOptVarId());
                buildColorOptions(group, holder.optionList, optionValues.get(position).getOptVarId());
            }
            else
            {
                Log.i("sdgsdgs2",optionValues.get(position).getOptVarId());
                buildTextOptions(group,holder.optionList,optionValues.get(position).getOptVarId());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        OptionHolder holder = (OptionHolder) h;
        bindOption(holder, position);
    }

    /**
     * Installs a fresh horizontal layout manager and a ColorAdapter that marks selectedVariant on
     * the row's inner list. It then swaps in a click listener bound to this group. Rows are
     * recycled, so the listener is replaced rather than added; otherwise one tap would fire the
     * handlers of every group previously bound to the same view.
     */
    private void buildColorOptions(final OptionGroup group, final RecyclerView optionList, String selectedVariant) {
        LinearLayoutManager lm=new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        ColorAdapter adapter=new ColorAdapter(activity,group.getVariants(),selectedVariant);
        optionList.setLayoutManager(lm);
        optionList.setAdapter(adapter);
        replaceClickListener(optionList, new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductDetailsActivity.selectedVariant=group.getVariants().get(position).getOptVarId();
                    // count mirrors the loop position, so selectedOptions.get(count) is the same
                    // element as opt. Every pair matching the group's optId gets the tapped
                    // variant id, and the product is then reloaded.
                    int count=0;
                    for(ArrayList<String> opt:ProductDetailsActivity.selectedOptions)
                    {
                        if(opt.get(0).equals(group.getOptId()))
                        {
                            Log.i("dfgd",group.getVariants().get(position).getOptVarId());
                            ProductDetailsActivity.selectedOptions.get(count).set(1,group.getVariants().get(position).getOptVarId());
                        }
                        count++;
                    }
                    ((ProductDetailsActivity)activity).reloadProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }
    /**
     * Same wiring as buildColorOptions but with a SizeAdapter. The click handler follows the
     * identical update-then-reload path.
     */
    private void buildTextOptions(final OptionGroup group, final RecyclerView optionList, String selectedVariant) {
        LinearLayoutManager lm=new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        SizeAdapter adapter=new SizeAdapter(activity,group.getVariants(),selectedVariant);
        optionList.setLayoutManager(lm);
        optionList.setAdapter(adapter);
        replaceClickListener(optionList, new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    ProductDetailsActivity.selectedVariant=group.getVariants().get(position).getOptVarId();
                    int count=0;
                    for(ArrayList<String> opt:ProductDetailsActivity.selectedOptions)
                    {
                        Log.i("dfgd",opt.get(0)+" "+group.getOptId());
                        if(opt.get(0).equals(group.getOptId()))
                        {
                            Log.i("dfgd",group.getVariants().get(position).getOptVarId());
                            ProductDetailsActivity.selectedOptions.get(count).set(1,group.getVariants().get(position).getOptVarId());
                        }
                        count++;
                    }
                    ((ProductDetailsActivity)activity).reloadProduct();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * Linear scan of the shared pairs by index 0. On an empty list it returns false, so a group's
     * first bind seeds a default unless its variant list is empty.
     */
    private boolean hasSelectedOption(String optId) {
        for (ArrayList<String> opt : ProductDetailsActivity.selectedOptions) {
            if (opt.get(0).equals(optId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the current listener in the inner list's tag under the R.id.rc_option key, so the next
     * bind of a recycled row can remove it before adding the new one. Without this, touch
     * listeners would pile up, one per bind. The first bind finds no tag and just adds.
     */
    private void replaceClickListener(RecyclerView optionList, RecyclerItemClickListener listener) {
        Object old = optionList.getTag(R.id.rc_option);
        if (old instanceof RecyclerView.OnItemTouchListener) {
            optionList.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) old);
        }
        optionList.addOnItemTouchListener(listener);
        optionList.setTag(R.id.rc_option, listener);
    }
}
