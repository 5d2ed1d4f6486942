/*
 * Shows a fixed palette from a string-array resource as an eight-column grid under a header made
 * of a left text, a center hex label and an OK button. Tapping a swatch records it as the
 * selection, highlights it in the adapter and reports it when it differs from the previous one. OK
 * reports the current selection again and then signals finish, while the left text signals cancel.
 * collapse and expand hide or show the header, and the click handlers read the collapsed flag so
 * the left text stays hidden while collapsed.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorPickerAdapter;

import cn.galdevia.poster.R;

import java.util.Arrays;
import java.util.List;

public class ColorSelectView extends FrameLayout {

    public interface ColorSelectListener {
        void onColor(int color, String hex);
        void onCancel();
        void onFinish();
    }

    public TextView leftTextView;
    public TextView centerTextView;
    public TextView okButton;
    public RecyclerView colorRecyclerView;
    public ColorPickerAdapter colorAdapter;
    public List<String> colors;
    public Context context;
    public ColorSelectListener colorPickListener;
    public boolean collapsed = false;
    public boolean expanded = false;
    public int selectedColor;
    public String selectedHex;
    /**
     * True once a swatch tap has changed the selection since the last setColor, which resets it to
     * false.
     */
    public boolean colorChanged = false;


    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate(context, R.layout.color_select_view, this);
        colorRecyclerView = findViewById(R.id.recyclerColor);
        leftTextView = findViewById(R.id.left);
        centerTextView = findViewById(R.id.center_tv);
        okButton = findViewById(R.id.ok);


        leftTextView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                // Visibility is re-applied from the collapsed flag before cancel is reported, so a
                // tap cannot leave the left text showing in collapsed mode.
                if (collapsed)
                    leftTextView.setVisibility(View.GONE);
                else
                    leftTextView.setVisibility(View.VISIBLE);

                if (colorPickListener != null)
                    colorPickListener.onCancel();
            }
        });
        okButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // selectedHex is assigned in onItemClicked and in setColor, so it matches
                // selectedColor.
                if (collapsed)
                    leftTextView.setVisibility(View.GONE);
                colorRecyclerView.setVisibility(View.VISIBLE);

                // onColor always comes before onFinish. Before any setColor or swatch tap, it
                // receives color 0 and a null hex.
                if (colorPickListener != null) {
                    colorPickListener.onColor(selectedColor, selectedHex);
                }

                if (colorPickListener != null) {
                    colorPickListener.onFinish();
                }
            }
        });


        // Each entry must be in a form Color.parseColor accepts, such as "#FF8800". An entry it
        // rejects makes onItemClicked throw when that swatch is tapped.
        colors = Arrays.asList(getResources().getStringArray(R.array.colors));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
        colorAdapter = new ColorPickerAdapter(context, colors);
        colorRecyclerView.setLayoutManager(gridLayoutManager);
        colorRecyclerView.setAdapter(colorAdapter);
        // The adapter passes the tapped item view, and onItemClicked maps it back to a list index.
        colorAdapter.setListener(v ->  onItemClicked(v));


    }

    public void collapse() {
        collapsed = true;
        leftTextView.setVisibility(GONE);
        centerTextView.setVisibility(GONE);
        okButton.setVisibility(GONE);
    }

    public void expand() {
        expanded = true;
        collapsed = false;
        leftTextView.setVisibility(VISIBLE);
        centerTextView.setVisibility(VISIBLE);
        okButton.setVisibility(VISIBLE);
    }

    public final void onItemClicked(View v) {
        int position = colorRecyclerView.getChildAdapterPosition(v);
        // getChildAdapterPosition gives a negative value for a view no longer bound to a position,
        // so such taps are ignored.
        if (position < 0 || position >= colors.size()) return;

        if (collapsed) {
            leftTextView.setVisibility(GONE);
        }
        else
            leftTextView.setVisibility(VISIBLE);

        // Example: the entry "#FF8800" parses to 0xFFFF8800, so selectedHex becomes "ff8800" and
        // the label "#ff8800". The label updates on every tap. The adapter highlight, colorChanged
        // and onColor change only when the color differs, so tapping the current swatch again
        // reports nothing.
        int color = Color.parseColor(colors.get(position));
        selectedHex = ColorPickerView.toHexString(color);
        centerTextView.setText("#" + selectedHex);

        if (selectedColor != color) {
            selectedColor = color;
            colorChanged = true;
            colorAdapter.setSelectedColor("#" + selectedHex);
            if (colorPickListener != null) {
                colorPickListener.onColor(color, selectedHex);
            }
        }
    }

    public void setLeftTextVisible(String txt, boolean v) {
        leftTextView.setText(txt);
        // Hiding uses INVISIBLE here, which keeps the text's space in the header, while collapse
        // uses GONE.
        if (v)
            leftTextView.setVisibility(View.VISIBLE);
        else
            leftTextView.setVisibility(View.INVISIBLE);
    }


    /**
     * Sets the selection from outside without calling the listener and clears colorChanged, so
     * only later swatch taps count as changes. The hex drops alpha, but selectedColor keeps the
     * full int, and later taps compare against that int.
     */
    public void setColor(int color) {
        colorChanged = false;
        selectedColor = color;
        selectedHex = ColorPickerView.toHexString(color);
        String hexColor = "#" + selectedHex;
        colorAdapter.setSelectedColor(hexColor);
        centerTextView.setText(hexColor);
    }

    public void setLeftText(String txt) {
        leftTextView.setText(txt);
    }

    public void setOnColorPickListener(ColorSelectListener l) {
        this.colorPickListener = l;
    }

}
