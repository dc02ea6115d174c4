/*
 * Shows a cancelable popup with a title, body text and product image, all passed to the
 * constructor and written into the layout once it is created. The close button's click goes to
 * onClick, which only dismisses the dialog.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.views.textviews.PopupMediumTextView;

public class EquipmentDialog extends BaseDialog implements View.OnClickListener{

    private ImageButton closeImageView;
    private ImageView productImageView;
    private PopupMediumTextView titleTextView;
    private PopupMediumTextView contentTextView;

    private String title;
    private int imageId;
    private String content;


    /**
     * imageid must be a drawable resource id, since setValues hands it to setImageResource.
     */
    public EquipmentDialog(Context context, String title, int imageid, String content) {
        super(context);
        this.title = title;
        this.imageId = imageid;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.equipment_dialog_layout);
        findViews();
        // setValues reads the views that findViews looks up, so this order matters.
        setValues();
    }

    private void findViews() {
        contentTextView = findViewById(R.id.content_textview);
        titleTextView = findViewById(R.id.title_textview);
        productImageView = findViewById(R.id.product_imageview);
        closeImageView = findViewById(R.id.close_imagebutton);
    }

    private void setValues() {
        titleTextView.setText(title);
        contentTextView.setText(content);
        productImageView.setImageResource(imageId);
        closeImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
