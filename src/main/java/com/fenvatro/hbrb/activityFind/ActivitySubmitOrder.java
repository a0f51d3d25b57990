/*
 * Builds the order screen for one goods item passed in as an extra. It lets the user set a
 * quantity and, for goods that ship, pick a receiving address and a delivery way, then creates the
 * order on the server. On start it fills in the prices and the masked phone and requests the
 * user's address list; the address reply fills the name, phone and details views, which submit()
 * later reads back. Submitting a shippable item first shows a confirm dialog whose sure button
 * calls setOrder with the displayed phone; other goods call setOrder at once with the account
 * phone. The order reply then leads to points payment, a zero-amount payment request or the
 * confirm-order screen, depending on goods type and amount.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityCoinPay_;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetDeliveryWay;
import com.fenvatro.hbrb.requestbean.BeanGetOrderPay;
import com.fenvatro.hbrb.requestbean.BeanGetUserAddressList;
import com.fenvatro.hbrb.requestbean.BeanSetOrderCreate;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryAddressMsg;
import com.fenvatro.hbrb.responbean.GetDeliveryWayBean;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;
import com.fenvatro.hbrb.responbean.GetOrderCreatBean;
import com.fenvatro.hbrb.responbean.GetUserAddressListBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 提交订单
 */
@EActivity(R.layout.activity_submit_order)
public class ActivitySubmitOrder extends SwipeBackBaseActivity implements View.OnClickListener {
    /**
     * AndroidAnnotations binds these by field name, so each name must match a view id in
     * activity_submit_order.
     */
    @ViewById
    TextView submit, title, intro, totalPirce, salePirce, tel, address_name, address_phone,
            deliverycodeTv, address_details, reduce, add;
    /**
     * Cancel button of the delivery-way popup, looked up in popView rather than the activity
     * layout, so it is assigned only for shippable goods.
     */
    TextView quxiao;
    /**
     * Anchor view under which the delivery-way popup is dropped down.
     */
    @ViewById
    View popDown;
    /**
     * Unit price as text; the totals parse it as a number, so for non-points goods it must hold a
     * numeric string.
     */
    @Extra("salePirce")
    String salePirceEXt;
    @Extra("intro")
    String introExt;
    @ViewById
    LinearLayout submit_linear, addressLayout, deliverycodeLayout,
            layout_address, layout_address_no;
    @ViewById
    EditText count;
    /**
     * Goods being ordered: goodstype 4 marks a points redemption and IsDelivery 1 marks an item
     * needing a delivery address, and these two values choose most branches below.
     */
    @Extra("GetGoodsDetialBean")
    GetGoodsDetialBean goodsDetail;
    /**
     * Set by showDialog; onClick reads it, so it holds a value only after the address confirm
     * dialog has been shown.
     */
    Dialog dialog;
    ListView listView;
    /**
     * Inflated in afterView only for shippable goods; setPopupWindow wraps it in a new PopupWindow
     * each time the popup opens.
     */
    View popView;
    PopupWindow pop;
    /**
     * Kept so that onActivityResult can resend the same address query, page 1 with 20 entries.
     */
    BeanGetUserAddressList mRequest;
    /**
     * Empty until a delivery-way request succeeds; deliverycodeLayout uses this emptiness to
     * decide between fetching and just opening the popup.
     */
    ArrayList<GetDeliveryWayBean> deliveryWayList = new ArrayList<>();
    /**
     * Collects the chosen name, address and delivery code. submit stores name and address with
     * their display labels, and setOrder strips the labels off again.
     */
    GetDeliveryAddressMsg deliveryAddressMsg = new GetDeliveryAddressMsg();

    // 获得数据
    @AfterViews
    void afterView() {
        title.setText("提交订单");
        intro.setText(introExt);
        // Points goods show a points price and hide submit_linear; other goods show the money
        // price from the extra.
        if (goodsDetail.goodstype == 4) {// 积分兑换
            salePirce.setText(goodsDetail.Integral + "积分");
            submit_linear.setVisibility(View.GONE);
            submit.setText("提交");
        } else {
            salePirce.setText(salePirceEXt + "元");
            submit_linear.setVisibility(View.VISIBLE);
            submit.setText("提交订单");
        }
        // The count starts at 1, so reduce starts disabled and the total is one unit, e.g. price
        // 12.5 gives 12.5元. The text watcher is attached only after this, so this first setText
        // does not run it.
        count.setText("1");
        reduce.setEnabled(false);
        add.setEnabled(true);
        if (goodsDetail.goodstype == 4) {
            totalPirce.setText((goodsDetail.Integral * Integer.parseInt(count.getText().toString())) + "积分");
        } else {
            totalPirce.setText((Float.valueOf(salePirceEXt)
                    * Integer.parseInt(count.getText().toString())) + "元");
        }
        // 增加监听
        count.addTextChangedListener(new countTextWatcher());
        // Masks the account phone, keeping the first three characters and everything from index 7,
        // e.g. 13812345678 becomes 138****5678.
        if (!TextUtils.isEmpty(App.getInstance().getUser_2().usermobile)) {
            tel.setText(App.getInstance().getUser_2().usermobile.substring(0, 3) + "****"
                    + App.getInstance().getUser_2().usermobile.substring(7));
        }

        // 判断是积分兑换还是其他商品兑换
        if (goodsDetail.goodstype == 4 || goodsDetail.IsDelivery == 1) {// 积分都允许配送
            // Address and delivery-way controls, the popup view and its list and cancel handlers
            // are set up only for points goods or goods with IsDelivery 1; for other goods
            // listView and quxiao stay null.
            addressLayout.setVisibility(View.VISIBLE);
            // 配送方式的弹出窗体
            popView = LayoutInflater.from(this).inflate(R.layout.layout_delivery_way, null);
            listView = (ListView) popView.findViewById(R.id.listView);
            listView.setOnItemClickListener(new itemClickListener());
            quxiao = (TextView) popView.findViewById(R.id.quxiao);
            quxiao.setOnClickListener(new quxiaoListener());
        } else {
            addressLayout.setVisibility(View.GONE);
        }
        // Loads the first address page; the listener's position of -1 means the default address is
        // picked.
        mRequest = new BeanGetUserAddressList();
        mRequest.userid = App.getInstance().getUser_2().userid;
        mRequest.pageSize = 20;
        mRequest.pageIndex = 1;
        App.getInstance().requestJsonData(mRequest, new dataListener(-1), null);
        ActivityManger.addActivity(this);
    }

    @Click
    void reduce() {
        // The text watcher that this setText runs disables the button once the count is below 2
        // and turns a 0 back into 1.
        count.setText(Integer.parseInt(count.getText().toString()) - 1 + "");
        count.setSelection(count.getText().length());
    }

    @Click
    void add() {
        // Blocks the increase when the current count times the per-unit points exceeds the user's
        // points balance, e.g. count 3, Integral 100, balance 250 gives 300 > 250 and a toast. The
        // count before adding is what is tested.
        if (Integer.parseInt(count.getText().toString()) * goodsDetail.Integral > App.getInstance()
                .getUser_2().itegral) {
            Toast.makeText(this, "积分不足！", Toast.LENGTH_SHORT).show();
        } else {
            count.setText(Integer.parseInt(count.getText().toString()) + 1 + "");
            count.setSelection(count.getText().length());
        }
    }

    @Click
    void telLayout() {
        ActivityConfigPhone_.intent(this).start();
    }

    @Click
    void deliverycodeLayout() {
        // The first tap fetches the delivery ways, and deliveryWayListener stores them and opens
        // the popup; later taps reuse the stored list.
        if (deliveryWayList == null || deliveryWayList.size() <= 0) {
            App.getInstance().requestJsonData(this, new BeanGetDeliveryWay(), new deliveryWayListener());
        } else {
            setPopupWindow();
        }
    }

    private void setPopupWindow() {
        // A fresh adapter and PopupWindow are made on every open; the last constructor argument
        // makes the popup focusable so it takes key events.
        listView.setAdapter(new popListViewAdapter());
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.showAsDropDown(popDown);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open delivery popup and is consumed here instead of finishing the
        // activity.
        if (KeyEvent.KEYCODE_BACK == keyCode && pop != null && pop.isShowing()) {
            pop.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Click
    void back() {
        finish();
    }

    // 提交订单
    @Click
    void submit() {
        // Goods needing delivery require a non-empty name field and go through the confirm dialog;
        // other goods create the order at once with the account phone.
        if (goodsDetail.goodstype == 4 || goodsDetail.IsDelivery == 1) {
            if (address_name.getText().toString().length() < 1) {
                ToastUtil.showToast("收货地址不能为空");
            } else {
                showDialog(
                        this,
                        "姓名：" + address_name.getText().toString().trim() + "\n\n手机："
                                + address_phone.getText().toString().trim() + "\n\n地址："
                                + address_details.getText().toString().trim());
            }
            // Stored whether or not the dialog was shown, still carrying the 收件人: and 收货地址： labels
            // that dataListener put in front.
            deliveryAddressMsg.address = address_details.getText().toString().trim();
            deliveryAddressMsg.name = address_name.getText().toString().trim();
        } else {
            setOrder(App.getInstance().getUser_2().usermobile);
        }
    }

    /**
     * Builds the order-create request from the user, the goods and the current count, with
     * usermobile as contact phone, and posts it; orderListener handles the reply.
     */
    public void setOrder(String usermobile) {
        BeanSetOrderCreate orderCreate = new BeanSetOrderCreate();
        orderCreate.userid = App.getInstance().getUser_2().userid;
        orderCreate.usermobile = usermobile;
        orderCreate.ordertype = goodsDetail.goodstype;
        orderCreate.merchantid = goodsDetail.sid;
        if (goodsDetail.goodstype == 4 || goodsDetail.IsDelivery == 1) {
            // The order gets the receiver without the display labels the fields carry.
            orderCreate.receivename = deliveryAddressMsg.name.replaceFirst("^收件人:", "").trim();
            orderCreate.receiveaddress = deliveryAddressMsg.address.replaceFirst("^收货地址：", "").trim();
        }
        ArrayList<BeanSetOrderCreate.product> products = new ArrayList<>();
        BeanSetOrderCreate.product product = new BeanSetOrderCreate.product();
        product.productid = goodsDetail.id;
        product.quetity = count.getText().toString();
        products.add(product);
        // The product list is serialized to JSON and every double quote becomes a single quote, so
        // a value like {"quetity":"2"} is sent as {'quetity':'2'}.
        orderCreate.products = JSON.toJSONString(products).replaceAll("\"", "'");
        App.getInstance().requestData(this, this, GetData.SetOrderCreate, orderCreate,
                new orderListener());
    }

    /**
     * The custom layout is set into the dialog window after show(), and the message and buttons
     * are looked up only after that because they belong to activity_coin_dialog; both buttons
     * route to this activity's onClick.
     */
    public void showDialog(Context context, String msg) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_coin_dialog, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(msg);
        dialog.findViewById(R.id.sure).setOnClickListener(this);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        System.out.println("onclick");
        // Clicks count only while the confirm dialog is up; sure orders with the phone shown in
        // the address block, not the account phone.
        if (dialog.isShowing()) {
            switch (v.getId()) {
                case R.id.sure:
                    dialog.dismiss();
                    setOrder(address_phone.getText().toString().trim());
                    break;
                case R.id.cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Click
    void layout_address_no() {
        // Users who are not logged in go to login; otherwise the address list opens with name -1
        // and request code 0.
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            ActivityAddressList_.intent(this).extra("name", "-1").startForResult(0);
        }
    }

    @Click
    void layout_address() {
        // With an address shown, the list gets the displayed name text, label included, and
        // request code 1.
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            ActivityAddressList_.intent(this).extra("name", address_name.getText().toString())
                    .startForResult(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result reloads the list and uses resultCode as the index to show.
        // RESULT_OK is -1, so a normal return picks the default address, while RESULT_CANCELED is
        // 0 and shows the first entry.
        App.getInstance().requestJsonData(mRequest, new dataListener(resultCode), null);
    }

    class dataListener implements
            Response.Listener<BaseBean<GetUserAddressListBean>> {
        /**
         * -1 selects the default address; any other value is an index into the returned page.
         */
        public int position;
        public dataListener(int position){
            this.position=position;
        }
        @Override
        public void onResponse(BaseBean<GetUserAddressListBean> response) {
            // A reply that fails verification leaves the address views unchanged.
            if (response.verification) {
                if (response.data != null && response.data.size() > 0) {
                    layout_address.setVisibility(View.VISIBLE);
                    layout_address_no.setVisibility(View.GONE);
                    // Shows the first entry with isDefault 1; if the loop reaches the last entry
                    // without finding one, entry 0 is shown. E.g. with three entries and the
                    // default at index 1 it stops at i=1, and with no default it shows index 0 at
                    // i=2.
                    if(position<0) {
                        for (int i=0;i<response.data.size();i++) {
                            if(response.data.get(i).isDefault==1){
                                address_name.setText("收件人:"+response.data.get(i).receivename);
                                address_phone.setText(response.data.get(i).mobilephone);
                                address_details.setText("收货地址：" + response.data.get(i).province
                                        + " " + response.data.get(i).city + " " +
                                        response.data.get(i).county + " " + response.data.get(i).address);
                                return;
                            }else if(i==response.data.size()-1){
                                address_name.setText("收件人:"+response.data.get(0).receivename);
                                address_phone.setText(response.data.get(0).mobilephone);
                                address_details.setText("收货地址：" + response.data.get(0).province
                                        + " " + response.data.get(0).city + " " +
                                        response.data.get(0).county + " " + response.data.get(0).address);
                            }
                        }
                    }else{
                        // position comes from the returned resultCode and has to be a valid index
                        // into this page of at most 20 entries.
                        address_name.setText("收件人:"+response.data.get(position).receivename);
                        address_phone.setText(response.data.get(position).mobilephone);
                        address_details.setText("收货地址：" + response.data.get(position).province
                                + " " + response.data.get(position).city + " " +
                                response.data.get(position).county + " " + response.data.get(position).address);
                    }
                } else {
                    // With no saved addresses, the add-address prompt replaces the address block.
                    layout_address.setVisibility(View.GONE);
                    layout_address_no.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 配送方式列表的返回数据
    class deliveryWayListener implements
            Response.Listener<BaseBean<GetDeliveryWayBean>> {
        @Override
        public void onResponse(BaseBean<GetDeliveryWayBean> response) {
            if (response.verification) {
                // A failed or empty reply opens nothing and leaves the list empty, so the next tap
                // requests again.
                if (response.data != null && response.data.size() > 0) {
                    deliveryWayList = response.data;
                    setPopupWindow();
                }
            }
        }
    }

    class itemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Shows the chosen way and stores its code in deliveryAddressMsg, which goes to the
            // confirm-order screen.
            deliverycodeTv.setText(deliveryWayList.get(position).name);
            deliveryAddressMsg.deliveryCode = deliveryWayList.get(position).code;
            pop.dismiss();
        }
    }

    // 取消选择配送方式
    class quxiaoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (pop != null) {
                pop.dismiss();
            }
        }
    }

    class popListViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return deliveryWayList != null ? deliveryWayList.size() : 0;
        }

        @Override
        public GetDeliveryWayBean getItem(int position) {
            return deliveryWayList.get(position);
        }

        // 获取当前项的ID
        @Override
        public long getItemId(int position) {
            // Rows have no ids; clicks are resolved by position.
            return 0;
        }

        // 获取当前项的viewholder 进行数据填充
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so only new rows are inflated and
            // searched.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_pop_listitem, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.pop_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(deliveryWayList.get(position).name);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
        }
    }

    class popListViewListener implements
            android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The name is shown only when it is non-null; unlike itemClickListener, no delivery
            // code is stored.
            if (deliveryWayList.get(position).name != null) {
                deliverycodeTv.setText(deliveryWayList.get(position).name);
            }
            pop.dismiss();
        }
    }

    class countTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or zero input is reset to 1; each such setText runs this watcher again, which
            // then sees 1 and carries on.
            if (TextUtils.isEmpty(ActivitySubmitOrder.this.count.getText())) {
                ActivitySubmitOrder.this.count.setText("1");
            }
            if (Integer.parseInt(ActivitySubmitOrder.this.count.getText().toString()) == 0) {
                ActivitySubmitOrder.this.count.setText("1");
            }
            // reduce is enabled only from 2 up, so the button cannot take the count to 0.
            if (Integer.parseInt(ActivitySubmitOrder.this.count.getText().toString()) < 2) {
                reduce.setEnabled(false);
            } else {
                reduce.setEnabled(true);
            }
            // Points total is count times Integral, e.g. 3 × 100 = 300积分; money total is count
            // times the parsed price, e.g. 2 × 12.5 = 25.0元.
            if (goodsDetail.goodstype == 4) {
                totalPirce.setText((Integer.parseInt(count.getText().toString()) * goodsDetail.Integral) + "积分");
            } else {
                totalPirce.setText((Integer.parseInt(count.getText().toString()) * Double
                        .valueOf(salePirceEXt)) + "元");
            }
        }
    }

    // 提交订单的返回数据
    GetOrderCreatBean getOrderCreatBean;

    // 提交订单
    class orderListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            // Parses the raw reply into the list wrapper; only its first entry is read.
            BaseBean<GetOrderCreatBean> createBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetOrderCreatBean>>() {
                    });
            if (createBean.verification) {
                if (createBean.data != null) {
                    // 订单生产失败
                    if (createBean.data.get(0).state != 1) {
                        App.getInstance().showToast(createBean.data.get(0).msg);
                    } else if (goodsDetail.goodstype == 4) {
                        getOrderCreatBean = createBean.data.get(0);
                        getOrderCreatBean.orderamount = String.valueOf(goodsDetail.Integral
                                * Integer.parseInt(count.getText().toString()));
                        ActivityCoinPay_.IntentBuilder_ builder = ActivityCoinPay_
                                .intent(ActivitySubmitOrder.this);
                        builder.get().putExtra("getOrderCreatBean", getOrderCreatBean);
                        builder.get().putExtra("GetGoodsDetialBean", goodsDetail);
                        builder.get().putExtra("introExt", introExt);
                        builder.start();
                    } else {
                        getOrderCreatBean = createBean.data.get(0);
                        // 判断价格是否为0
                        String amounts = createBean.data.get(0).orderamount;
                        // Zero is matched by exact text, so only "0", "0.0" and "0.00" count; such
                        // orders are paid at once through OrderPay with source 零元支付 instead of
                        // opening the confirm screen.
                        if (amounts.equals("0") || amounts.equals("0.0") || amounts.equals("0.00")) {
                            // 进行０元支付
                            BeanGetOrderPay orderPay = new BeanGetOrderPay();
                            orderPay.userid = App.getInstance().getUser_2().userid;
                            orderPay.orderid = createBean.data.get(0).orderid;
                            orderPay.payfee = createBean.data.get(0).orderamount;
                            orderPay.source = "零元支付";
                            App.getInstance().requestData(ActivitySubmitOrder.this,
                                    ActivitySubmitOrder.this, GetData.OrderPay, orderPay,
                                    new orderPayListener());
                        } else {
                            // Paid orders go to the confirm screen with id, amount, count, goods
                            // and the collected address and delivery code.
                            ActivityConfirOrder_.intent(ActivitySubmitOrder.this).extra("orderid",
                                    createBean.data.get(0).orderid)
                                    .extra("orderamount", createBean.data.get(0).orderamount)
                                    .extra("count", count.getText().toString())
                                    .extra("GetGoodsDetialBean", goodsDetail)
                                    .extra("GetDeliveryAddressMsg", deliveryAddressMsg).start();
                        }
                    }
                } else {
                    App.getInstance().showToast("订单提交失败，请稍后重试！");
                }
            } else {
                // When verification fails, the total field is shown as the message.
                App.getInstance().showToast(String.valueOf(createBean.total));
            }
        }
    }

    // 零元支付的返回数据
    class orderPayListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            System.out.println(response);
            // The payment reply uses the same wrapper with SmsSendcodeBean entries, and state 1 of
            // the first entry means paid.
            BaseBean<SmsSendcodeBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<SmsSendcodeBean>>() {
                    });
            if (list.verification) {
                if (list.data.get(0).state == 1) {// 支付成功
                    App.getInstance().showToast(list.data.get(0).msg);
                    // goodid carries goodsDetail.sid, the same value sent as merchantid, together
                    // with the order id, count, goods name and type 1.
                    ActivityPaymentSuccess_.IntentBuilder_ builder = ActivityPaymentSuccess_
                            .intent(ActivitySubmitOrder.this);
                    builder.get().putExtra("orderId", getOrderCreatBean.orderid);
                    builder.get().putExtra("goodid", goodsDetail.sid);
                    builder.get().putExtra("counts", count.getText().toString());
                    builder.get().putExtra("productName", goodsDetail.name);
                    builder.get().putExtra("type", 1);
                    builder.start();
                } else {
                    App.getInstance().showToast(list.data.get(0).msg);
                }
            }
        }
    }
}
