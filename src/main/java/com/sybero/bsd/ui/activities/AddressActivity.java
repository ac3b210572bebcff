/*
 * Lets the user pick a region from the address_regions array in a spinner and type a detailed
 * address, then returns both to the caller. Confirm refuses a blank detail with a toast. Otherwise
 * it builds the result from the spinner's selected item and the raw array entry at the same
 * position, and closes.
 */
package com.sybero.bsd.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.sybero.bsd.R;
import com.sybero.sybero_utils.util.ToastUtils;
import com.zalretro.loan.widget.view.LLLoanBaseInfoBefore;

/**
 * Picks a region (address_regions) and the detailed address. Answers result code 3 with
 * "location" (the region's name), "address" (the detail) and "code" (the region's code).
 */
public class AddressActivity extends AppCompatActivity {

    public static final int RESULT_ADDRESS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        final String[] regions = getResources().getStringArray(R.array.address_regions);
        final Spinner region = findViewById(R.id.address_region);
        final EditText detail = findViewById(R.id.address_detail);
        region.setAdapter(LLLoanBaseInfoBefore.regionAdapter(this, regions));
        findViewById(R.id.address_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a detail of only spaces counts as empty.
                String address = detail.getText().toString().trim();
                if (address.isEmpty()) {
                    ToastUtils.getInstance().showMessage("请填写详细地址");
                    return;
                }
                // Takes the raw array entry at the spinner's position, so this relies on the
                // adapter listing regions in array order.
                String picked = regions[region.getSelectedItemPosition()];
                Intent data = new Intent();
                // The location is the adapter's selected item cast to String; the code below comes
                // from the raw entry instead.
                data.putExtra("location", (String) region.getSelectedItem());
                data.putExtra("address", address);
                // Keeps the text after the last '|': "a|b|c" gives "c". An entry without '|' gives
                // lastIndexOf -1, so the whole entry becomes the code.
                data.putExtra("code", picked.substring(picked.lastIndexOf('|') + 1));
                setResult(RESULT_ADDRESS, data);
                finish();
            }
        });
    }
}
