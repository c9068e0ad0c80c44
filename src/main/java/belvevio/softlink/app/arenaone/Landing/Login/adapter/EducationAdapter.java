/*
 * Binds EducationData2 entries to cards that expand on tap, each with edit and delete buttons.
 * Edit hands the entry to AddEducationActivity through its static educationInfo and isEditing
 * fields. Delete sends a request to the server and removes the row only when the reply's status
 * contains "true". The constructor keeps the caller's list object itself, so removals show up in
 * the list the activity holds.
 */
package belvevio.softlink.app.arenaone.Landing.Login.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvevio.softlink.app.arenaone.Landing.Login.AddEducationActivity;
import belvevio.softlink.app.arenaone.Landing.Login.model.EducationData2;
import belvevio.softlink.app.arenaone.Landing.config.AppHelper;
import belvevio.softlink.app.arenaone.R;

import com.network.api.ApiClient;
import com.network.api.ApiRequest;
import com.network.api.ResponseListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    List<EducationData2> items = new ArrayList<>();

    private Context context;


    public EducationAdapter(Context context, List<EducationData2> items) {

        this.context = context;
        this.items = items;
    }


    /**
     * A null list makes size() throw; the exception is caught and the count is 0.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = items.size();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return size;
    }


    public EducationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.education_data_raw, parent, false);
        return new EducationViewHolder(v1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because every holder comes from inflateViewHolder.
        bindEducation((EducationViewHolder) holder, position);
    }


    /**
     * Listeners are set again on each bind and capture this holder, position and entry.
     */
    public void bindEducation(final EducationViewHolder holder, final int position) {


        try {

            final EducationData2 educationData = items.get(position);
            // Each bind writes the first entry into AddEducationActivity.educationInfo; the edit
            // button later overwrites it with the tapped entry.
            AddEducationActivity.educationInfo = items.get(0);
            holder.nameText.setText(educationData.getName());
            holder.subheadText.setText(educationData.getSubhead());
            holder.descriptionText.setText(educationData.getDescription());


            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles the detail section between VISIBLE and GONE. GONE also frees its
                    // space, so the card shrinks.
                    if(holder.childLayout.getVisibility()==View.VISIBLE){
                        holder.childLayout.setVisibility(View.GONE);
                    }else {

                        holder.childLayout.setVisibility(View.VISIBLE);

                    }

                }
            });


            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    // Stores the tapped entry and opens AddEducationActivity in edit mode. NEW_TASK
                    // is needed because the context may not be an Activity.
                    AddEducationActivity.educationInfo=items.get(position);
                    AddEducationActivity.isEditing=true;



                    Intent intent=new Intent(context,AddEducationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });



            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Preferences are reloaded so AppHelper.secretCode is read afresh for the
                    // delete call, which is keyed by the entry's id.
                    AppHelper.reloadUserPreferences(context);

                    Call<JsonObject> deleteRequest = new ApiClient().getService().deleteEducation(AppHelper.secretCode, educationData.getId());
                    // The clone is enqueued because a Call runs only once; the original goes to
                    // ApiRequest.
                    deleteRequest.clone().enqueue(new ApiRequest(context, new ResponseListener() {
                        @Override
                        public void onResponse(int code, JsonObject jresponse) {

                            Log.i("qwerty", "" + jresponse);

                            try {
                                // If the reply has no "status" key, getString throws
                                // JSONException. It is caught, and nothing is removed.
                                JSONObject jsonObject = new JSONObject(String.valueOf(jresponse));
                                String status = jsonObject.getString("status").toLowerCase();
                                // The status is lowercased first, so "True" and "TRUE" both count
                                // as success.
                                if (status.contains("true")) {
                                    // Finds the entry again instead of trusting the captured
                                    // position. Example: with [A, B, C], after A is deleted, C's
                                    // captured position is 2 but indexOf returns 1. An entry
                                    // already gone gives -1 and is skipped.
                                    int currentPosition = items.indexOf(educationData);
                                    if (currentPosition >= 0) {
                                        removeItem(currentPosition);
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonObject> castedCall) {

                        }
                    }, deleteRequest));


                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Removes from the shared list, then reports the removal, the shift of the rows after it, and
     * a full refresh. Example: removing position 0 of three rows sends notifyItemRemoved(0), then
     * notifyItemRangeChanged(0, 2). An out-of-range position throws from items.remove.
     */
    public void removeItem(int position) {


        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent, viewType);
    }


    /**
     * Looks up the card's views once per inflated row, so rebinding reuses them.
     */
    public class EducationViewHolder extends RecyclerView.ViewHolder {

        public ImageView editButton, deleteButton;
        public TextView nameText, subheadText, descriptionText;
        public LinearLayout cardLayout, childLayout;

        public EducationViewHolder(View v1) {
            super(v1);


            editButton = (ImageView) v1.findViewById(R.id.edit);

            deleteButton = (ImageView) v1.findViewById(R.id.delete);
            childLayout = (LinearLayout) v1.findViewById(R.id.child_lay);
            cardLayout = (LinearLayout) v1.findViewById(R.id.card);
            nameText = (TextView) v1.findViewById(R.id.name);
            subheadText = (TextView) v1.findViewById(R.id.subhead);
            descriptionText = (TextView) v1.findViewById(R.id.description);

        }
    }


}
