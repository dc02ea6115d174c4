/*
 * Feeds work orders to a list view, filling each JobItemView row from its WorkOrder. Row taps and
 * cancel taps go to the technician main fragment through TechVisitListeners. The fragment supplies
 * the context used for inflation and is also stored as the listener. The adapter itself is the
 * click listener for every row and gets the tapped order back from the view.
 */
package il.net.sysazo.serviceapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.views.JobItemView;

import java.util.List;

public class JobsAdapter extends ArrayAdapter<WorkOrder> implements View.OnClickListener {

    private final List<WorkOrder> visitsList;
    private TechVisitListeners jobsClickListener;
    private final LayoutInflater inflater;


    public JobsAdapter(TechnicianMainFragment context, int resource, List<WorkOrder> visitsList) {
        super(context.getContext(), resource, visitsList);
        this.visitsList = visitsList;
        // Inflation uses the fragment's context, so the fragment must be attached when the adapter
        // is built.
        inflater = (LayoutInflater) context.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        try {
            jobsClickListener = context;
        } catch (ClassCastException ignored) {
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobItemView returnedChild;

        if (convertView == null) {
            returnedChild = (JobItemView) inflater.inflate(R.layout.tech_job_item, null);
        } else {
            returnedChild = (JobItemView) convertView;
        }
        // Rows are recycled, so the fields and the cancel callback are reset on every call to
        // match the order now at this position.
        returnedChild.updateFields(visitsList.get(position));
        returnedChild.setOnJobCancel(new JobItemView.onCancelJobClick() {
            @Override
            public void jobCancelClicked() {
                // Uses the position captured when getView ran to find the order to cancel.
                jobsClickListener.visitCanceled(visitsList.get(position));
            }
        });

        returnedChild.setOnClickListener(this);
        return returnedChild;
    }

    @Override
    public void onClick(View v) {
        // Reads the order back from the tapped row, so one shared listener serves all rows; the
        // cast requires every row to be a JobItemView.
        WorkOrder workOrder = ((JobItemView) v).getWorkOrder();
        jobsClickListener.visitClicked(workOrder);
    }

    public interface TechVisitListeners {
        void visitClicked(WorkOrder workOrder);

        void visitCanceled(WorkOrder workOrder);
    }
}
