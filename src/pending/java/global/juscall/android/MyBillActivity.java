/*
 * Shows the account's credit history as a list of purchase and usage rows, with month and year
 * spinners that narrow it to one calendar month. onCreate builds the adapter, wires the views,
 * then starts two BillRepository loads whose callbacks append to the shared bills list, re-sort it
 * newest first and refresh the RecyclerView. Tapping the show-bill text builds a filtered copy for
 * the chosen yyyy/MM and swaps it into the adapter. The full list is kept, so each filter starts
 * from every loaded row.
 */
package global.juscall.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.calllog.CallLogFormatter;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ThemeUtils;
import global.juscall.android.callback.BillsCallback;
import global.juscall.android.callback.UsageCallback;
import global.juscall.android.data.BillRepository;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MyBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds every loaded row. The adapter is built on this same list, so appends made by the load
     * callbacks appear on the next notify, but only while the adapter has not been switched to a
     * filtered list.
     */
    private ArrayList<BillItem> bills = new ArrayList<BillItem>();
    private BillAdapter billAdapter;
    /**
     * Two-digit month, "01" to "12", written by the month spinner's listener and read by onClick.
     */
    private String month;
    /**
     * Joined with month into the yyyy/MM key that onClick compares against each row's timestamp.
     */
    private String year = "2017";
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before initViews attaches it to the RecyclerView. loadBills runs
        // last because its callbacks touch both the adapter and refreshLayout.
        initAdapter();
        initViews();
        loadBills();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.Account_activity);
    }

    @Override
    public String getPageName() {
        return MyBillActivity.class.getSimpleName();
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_show_bill) {
            ArrayList<BillItem> filteredBills = new ArrayList<>();
            // For example, year "2017" and month "03" give "2017/03", the same shape the "yyyy/MM"
            // pattern below produces.
            String date = year + '/' + month;
            for (int i = 0; i < bills.size(); i++) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
                // The long timestamp is boxed and formatted as epoch milliseconds in the default
                // time zone, so a row falls in the month of local time.
                String dateFormattedStr = sdf.format(bills.get(i).timestamp);
                        if (TextUtils.equals(dateFormattedStr, date)) {
                            filteredBills.add(bills.get(i));
                    }
            }
            // Only the adapter's view of the data changes. bills keeps every row, so a later
            // filter can pick a different month.
            billAdapter.setItems(filteredBills);
        }
    }

    private void initAdapter() {
        billAdapter = new BillAdapter(MyBillActivity.this, bills);
    }

    /**
     * Raw Comparable, so compareTo casts its argument and throws ClassCastException for anything
     * but a BillItem.
     */
    private static class BillItem implements Comparable {
        boolean isPurchase;
        long timestamp;
        String label;
        long duration;
        double consumeCredits;
        double leftCredits;
        boolean isHeader;
        String type;
        String subType;
        String number;

        /**
         * Every row built here is a non-header row; number is left null.
         */
        BillItem(boolean isPurchase, long timestamp, String label, long duration, double consumeCredits, double leftCredits, String type, String subType) {
            this.isPurchase = isPurchase;
            this.timestamp = timestamp;
            this.label = label;
            this.duration = duration;
            this.consumeCredits = consumeCredits;
            this.leftCredits = leftCredits;
            this.isHeader = false;
            this.type = type;
            this.subType = subType;
        }

        String formatDate() {
            // Twelve-hour clock with an AM/PM marker, in the device locale, for example "03/07
            // 02:05 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd hh:mm a", Locale.getDefault());
            return sdf.format(timestamp);
        }

        String formatConsumeCredits() {
            // Always three decimals: 2 becomes "2.000" and 0.25 becomes "0.250".
            DecimalFormat df = new DecimalFormat("0.000");
            return df.format(consumeCredits);
        }

        String formatLeftCredits() {
            try {
                DecimalFormat df = new DecimalFormat("0.000");
                return df.format(leftCredits);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public int compareTo(Object o) {
            // Lets Collections.sort order the list newest first.
            return compareByTimestamp((BillItem) o);
        }

        // Newest first
        public int compareByTimestamp(BillItem billItem) {
            // For example, timestamp 2000 against 1000 returns -1, so the later row sorts ahead.
            // Equal timestamps return 0, and because Collections.sort is stable, such rows keep
            // their insertion order.
            if (timestamp > billItem.timestamp) {
                return -1;
            } else if (timestamp < billItem.timestamp) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Only the views of the given view type are looked up. Type 0 sets just yearView and type 1
     * leaves yearView null, so binding must use the same type the holder was created with.
     */
    private static class BillViewHolder extends RecyclerView.ViewHolder {
        private TextView yearView;
        private TextView dateView;
        private TextView numberView;
        private TextView durationView;
        private TextView consumeCreditsView;
        private TextView leftCreditsView;
        private View dividerView;

        public BillViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case 0:
                    yearView = itemView.findViewById(R.id.bill_year);
                    break;
                case 1:
                    ViewCompat.a(itemView, ThemeUtils.getItemBackground(JApplication.instance));
                    dateView = itemView.findViewById(R.id.bill_date);
                    numberView = itemView.findViewById(R.id.bill_number);
                    durationView = itemView.findViewById(R.id.bill_duration);
                    consumeCreditsView = itemView.findViewById(R.id.bill_consume_credits);
                    leftCreditsView = itemView.findViewById(R.id.bill_left_credits);
                    dividerView = itemView.findViewById(R.id.list_divider);
                    break;
            }
        }
    }

    private void initViews() {
        final Spinner spinnerMonth = findViewById(R.id.spinner_month);
        // Limit the month dropdown height through the spinner's private popup
        try {
            // Reads Spinner's private popup field. If the field is missing or is not a
            // ListPopupWindow, the exception is swallowed and the default dropdown height stays.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spinnerMonth);
            // The height is given in dp and converted to pixels, truncated to an int. For example,
            // a density of 2.0 gives 1000 px.
            popupWindow.setHeight((int) (500 * DeviceUtils.getDensity(this)));
        } catch (Exception e) {
        }
        ArrayAdapter<CharSequence> months = ArrayAdapter.createFromResource(
                this, R.array.bill_months, R.layout.simple_spinner_item);
        months.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMonth.setAdapter(months);
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is zero-based, so it is shifted to a month number and zero-padded:
                // position 0 gives "01", position 9 gives "10", position 11 gives "12".
                position++;
                if (String.valueOf(position).length() == 1) {
                    month = "0" + String.valueOf(position);
                } else {
                    month = String.valueOf(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner spinnerYear = findViewById(R.id.spinner_year);
        ArrayAdapter<CharSequence> years = ArrayAdapter.createFromResource(
                this, R.array.bill_years, R.layout.simple_spinner_item);
        years.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYear.setAdapter(years);
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView showBill = findViewById(R.id.tv_show_bill);
        showBill.setTextColor(ThemeUtils.getThemeColor(this));
        showBill.setOnClickListener(this);

        refreshLayout = findViewById(R.id.swipe_bill_refresh_layout);
        // The spinner shows until the first successful load calls showBills.
        refreshLayout.setRefreshing(true);

        RecyclerView rvBills = findViewById(R.id.recycler_view_bills);
        rvBills.setLayoutManager(new LinearLayoutManager(this));
        rvBills.setAdapter(billAdapter);
    }


    /**
     * Purchase rows carry no label or duration. The binder shows a fixed string for them and hides
     * the duration.
     */
    private BillItem toPurchaseItem(BillRepository.BillRecord billRecord) {
        return new BillItem(true, billRecord.timestamp, null, 0, billRecord.consumeCredits, billRecord.leftCredits, billRecord.type, billRecord.subType);
    }

    private BillItem toUsageItem(BillRepository.BillRecord billRecord) {
        return new BillItem(false, billRecord.timestamp, billRecord.label, billRecord.duration, billRecord.consumeCredits, billRecord.leftCredits, billRecord.type, billRecord.subType);
    }

    private void loadBills() {
        // The two loads are independent and may finish in either order. Each one appends its rows
        // and re-sorts the whole list, so the final order is the same either way.
        BillRepository.load(this, new BillsCallback() {
            @Override
            public void onSuccess(ArrayList<BillRepository.BillRecord> billRecords) {
                for (int i = 0; i < billRecords.size(); i++) {
                    BillRepository.BillRecord record = billRecords.get(i);
                    bills.add(toPurchaseItem(record));
                }
                Collections.sort(bills);
                showBills(bills);
            }

            @Override
            public void onError(String errMsg) {
                showError(errMsg);
            }
        });

        // Usage records keep their label and duration, which the binder shows as the row's title
        // and call length.
        BillRepository.load(this, new UsageCallback() {
            @Override
            public void onSuccess(ArrayList<BillRepository.BillRecord> billRecords) {
                for (int i = 0; i < billRecords.size(); i++) {
                    BillRepository.BillRecord record = billRecords.get(i);
                    bills.add(toUsageItem(record));
                }
                Collections.sort(bills);
                showBills(bills);
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * Maps BillItem rows to two layouts: view type 0 is a year header and type 1 is a bill line,
     * chosen by isHeader.
     */
    private class BillAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<BillItem> items;

        public BillAdapter(Context context, ArrayList<BillItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        public void setItems(ArrayList<BillItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = 0;
            switch (viewType) {
                case 0:
                    layoutId = R.layout.item_bill_year;
                    break;
                case 1:
                    layoutId = R.layout.item_bill_info;
                    break;
            }
            View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new BillViewHolder(v, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBillViewHolder((BillViewHolder) holder, position);
        }

        public void bindBillViewHolder(BillViewHolder holder, int position) {
            final BillItem item = items.get(position);
            if (getItemViewType(position) == 0) {
                // Header rows show their number field as the year text.
                holder.yearView.setText(item.number);
            } else {
                holder.dateView.setText(item.formatDate());
                // -1 means no balance for this row; the view is then cleared.
                if (item.leftCredits != -1) {
                    holder.leftCreditsView.setText(item.formatLeftCredits());
                } else {
                    holder.leftCreditsView.setText("");
                }
                holder.consumeCreditsView.setText(item.formatConsumeCredits());
                boolean isPurchase = item.isPurchase;
                holder.durationView.setText(CallLogFormatter.formatDuration(item.duration));
                // INVISIBLE rather than GONE, so the column keeps its width and purchase rows stay
                // aligned with usage rows.
                holder.durationView.setVisibility(isPurchase ? View.INVISIBLE : View.VISIBLE);
                int primaryTextColor = ContextCompat.getColor(MyBillActivity.this, R.color.text_color_primary);
                int buyCreditsColor = ContextCompat.getColor(MyBillActivity.this, R.color.bills_buy_credits_text_color);
                // Title precedence is award, then cyvabexPoint (with the one-time subtype choosing
                // its own string), then purchase, then the record's own label.
                boolean isAwardType = "award".equals(item.type);
                boolean isCyvabexPointType = "cyvabexPoint".equals(item.type);
                // Purchases get the buy-credits color and every other row gets the primary text
                // color.
                holder.consumeCreditsView.setTextColor(isPurchase ? buyCreditsColor : primaryTextColor);
                if (isAwardType) {
                    holder.numberView.setText(R.string.Free_credits);
                } else if (isCyvabexPointType) {
                    boolean isOneTime = "cyvabexOutCreditOneTime".equals(item.subType);
                    holder.numberView.setText(isOneTime ? R.string.Big_prize : R.string.Redeem_credits);
                } else if (isPurchase) {
                    holder.numberView.setText(R.string.Buy_credits);
                } else {
                    holder.numberView.setText(item.label);
                }
                // Hides the divider under the last row of whatever list is currently shown.
                holder.dividerView.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for header rows and 1 for all others, matching the cases in
            // onCreateViewHolder and BillViewHolder.
            return items.get(position).isHeader ? 0 : 1;
        }

    }


    private void showBills(final ArrayList<BillItem> bills) {
        billAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // Disabling the layout after the first load means a pull gesture cannot start a refresh.
        refreshLayout.setEnabled(false);
        onBillsShown();
    }

    private void onBillsShown() {
    }
}
