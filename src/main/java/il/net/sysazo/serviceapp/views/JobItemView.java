/*
 * A row for one scheduled WorkOrder that shows a title, the first task's date and, when allowed, a
 * cancel button whose tap goes to an onCancelJobClick listener. updateFields stores the order and
 * then picks localized strings through keys built from whether the order is a delivery. Title,
 * cancel state and date all come from the first task, so the order must have at least one task.
 * The views are found in onFinishInflate, which must run before updateFields.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.strings.Strings;

public class JobItemView extends LinearLayout implements View.OnClickListener {


    private TextView datetextView;
    private TextView cancelButton;
    private TextView titletextView;

    private WorkOrder workOrder;

    public JobItemView(Context context) {
        super(context);
    }

    public JobItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        datetextView = findViewById(R.id.visit_date_textview);
        cancelButton = findViewById(R.id.cancel_button);
        titletextView = findViewById(R.id.title_textview);
        cancelButton.setOnClickListener(this);
    }

    public void updateFields(WorkOrder workOrder) {
        this.workOrder = workOrder;
        setTheStrings();
        // The date's toString takes the Context, so its formatting is left to the date type.
        datetextView.setText((workOrder.getTasks().get(0).getDate().toString(getContext())));
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        // if the task is delivery the string we will use is delivery otherwise technician
        StringBuilder jobName = new StringBuilder();
        if (workOrder.isDelivery()) {
            jobName.append("Delivery");
        } else {
            jobName.append("Technician");
        }
        // For example, a delivery order reads "TechnicianScheduledVisits_Item_Title_Delivery", and
        // any other order reads the key ending in "_Technician".
        String title = strings.getString("TechnicianScheduledVisits_Item_Title" + "_" + jobName.toString());
        // in case we have self install load other string
        if (workOrder.getTasks().get(0).getType().equals("self_install")) {
            title = strings.getString("TechnicianScheduledVisits_Item_Title_self_install");
        }
        // The self_install override changes only the title. The cancel label still uses the
        // Delivery or Technician key.
        String cancelTitle = strings.getString("TechnicianScheduledVisits_Item_cancel_Button" + "_" + jobName.toString());
        titletextView.setText(title);
        // Cancel shows only for a cancelable first task on an order that is not self-install. Its
        // visibility is set again on every bind.
        if (workOrder.getTasks().get(0).isCancelable() && !workOrder.isSelfInstall()) {
            cancelButton.setText(cancelTitle);
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {

        // The listener is called without a null check, so setOnJobCancel must be called before a
        // visible cancel button can be tapped.
        switch (view.getId()) {
            case R.id.cancel_button:
                cancelListener.jobCancelClicked();
                break;
        }
    }

    private onCancelJobClick cancelListener;

    public void setOnJobCancel(onCancelJobClick listener) {
        cancelListener = listener;
    }

    public WorkOrder getWorkOrder() {
        return workOrder;
    }

    public interface onCancelJobClick {
        void jobCancelClicked();
    }


}
