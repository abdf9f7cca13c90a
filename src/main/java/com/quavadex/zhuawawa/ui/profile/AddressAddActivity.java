/*
 * Runs a form for creating or editing a delivery address. onCreate binds the views, reads the
 * intent extras and subscribes to view events, then prefills the form from an existing address.
 * Text-change subscriptions copy each input into a string field, and the checkbox sets isDefault.
 * A three-level province, city and area picker sets str_area; it is built lazily and filled from a
 * JSON asset. Save checks the four strings in order, posts them, and on success returns RESULT_OK
 * and finishes.
 */
package com.quavadex.zhuawawa.ui.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.DeliveryAddress;
import com.quavadex.zhuawawa.support.entity.temp.AreaBean;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.CheckUtil;
import com.quavadex.zhuawawa.support.utils.MyAppUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;

import java.util.ArrayList;

import org.json.JSONArray;

import rx.functions.Action1;

public class AddressAddActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.address_save_btn)
    AutoScaleImageButton addressSaveBtn;
    @BindView(R.id.location_add_set_default_check_box)
    CheckBox locationAddSetDefaultCheckBox;
    @BindView(R.id.add_name)
    EditText addName;
    @BindView(R.id.add_phone)
    EditText addPhone;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.minute_location)
    EditText minuteLocation;
    @BindView(R.id.add_location)
    RelativeLayout addLocation;

    /**
     * These strings mirror the inputs through the text-change subscriptions, so save reads them
     * rather than the views; each stays null until its input first changes.
     */
    private String str_name;
    private String str_phone;
    private String str_area;
    private String str_detail_address;
    /**
     * Sent to the server as 1 for a default address and 0 otherwise, and kept in step with the
     * checkbox by doCheckDefault.
     */
    private int isDefault = 0;
    private DeliveryAddress address;

    // 三级联动效果
    private OptionsPickerView pickerView;

    /**
     * These are parallel lists indexed by picker position: options2Items.get(p) holds the city
     * names of province p, and options3Items.get(p).get(c) holds the areas of city c in that
     * province.
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Save sends an empty id only when this equals Flag_ADD; any other value sends the id of the
     * DeliveryAddress extra, so an edit needs that extra.
     */
    private String flag = "";
    public static String Flag_ADD = "Flag_ADD";
    public static String Flag_UPD = "Flag_UPD";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address_v3);
        ButterKnife.bind(this);
        // Listeners are subscribed before initData, so the setText calls in setViewInfo fire the
        // text and checkbox subscriptions and fill str_name, str_phone, str_detail_address and
        // isDefault.
        initIntent();
        initListener();
        initData();
    }

    private void initIntent() {
        flag = getIntent().getStringExtra("FLAG");
        address = (DeliveryAddress) getIntent().getSerializableExtra("DeliveryAddress");
    }

    private void initListener() {
        /**
         * 返回
         */
        RxViewHelper.getInstence().clicks(back, aVoid -> {
            finish();
        });
        /**
         * 保存
         */
        RxViewHelper.getInstence().clicks(addressSaveBtn, aVoid -> {
            addDeliveryAddress();
        });

        /**
         * 是否默认地址
         */
        RxCompoundButton.checkedChanges(locationAddSetDefaultCheckBox).
                subscribe(aBoolean -> {
                    doCheckDefault(aBoolean);
                });

        /**
         * 省市区
         */
        RxViewHelper.getInstence().clicks(addLocation, aVoid -> {
            doPickArea();
        });

        RxTextView.afterTextChangeEvents(addPhone).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                str_phone = textViewAfterTextChangeEvent.editable().toString();
            }
        });
        RxTextView.afterTextChangeEvents(addName).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                str_name = textViewAfterTextChangeEvent.editable().toString();
            }
        });
        RxTextView.afterTextChangeEvents(minuteLocation).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                str_detail_address = textViewAfterTextChangeEvent.editable().toString();
            }
        });
    }

    /**
     * setChecked with the value the box already holds changes nothing, so calling it from inside
     * the change handler does not emit again.
     */
    private void doCheckDefault(Boolean aBoolean) {
        if (aBoolean) {
            isDefault = 1;
            locationAddSetDefaultCheckBox.setChecked(true);
        } else {
            isDefault = 0;
            locationAddSetDefaultCheckBox.setChecked(false);
        }
    }

    private void initData() {
        setViewInfo();
    }

    private void setViewInfo() {
        if (address != null) {
            addName.setText(address.getName());
            // Moves the cursor to the end of the prefilled text; the setText before it has already
            // updated str_name through its subscription.
            addName.setSelection(address.getName().length());
            addPhone.setText(address.getMobile());
            addPhone.setSelection(address.getMobile().length());
            // The location view is a plain TextView with no text subscription, so str_area must be
            // set by hand here and in the picker callback.
            str_area = address.getArea();
            location.setText(address.getArea());
            minuteLocation.setText(address.getAddress());
            minuteLocation.setSelection(address.getAddress().length());
            // Any isDefault other than 1 leaves the box unchecked.
            if (address.getIsDefault() == 1) {
                locationAddSetDefaultCheckBox.setChecked(true);
            } else {
                locationAddSetDefaultCheckBox.setChecked(false);
            }
        }
    }

    private void addDeliveryAddress() {
        // Only the first empty field is reported, and the request is sent only when all four pass.
        if (!CheckUtil.isValidate(str_name)) {
            ToastHelper.toast("请输入收货人姓名");
        } else if (!CheckUtil.isValidate(str_phone)) {
            ToastHelper.toast("请输入手机号码");
        } else if (!CheckUtil.isValidate(str_area)) {
            ToastHelper.toast("请选择省市地区");
        } else if (!CheckUtil.isValidate(str_detail_address)) {
            ToastHelper.toast("请填写详细地址");
        } else {
            String id="";
            // An empty id marks a new address; otherwise the existing id is turned into a string
            // by concatenation.
            if (flag.equals(Flag_ADD)) {
               id="";
            } else {
               id=address.getId()+"";
            }
            NetClient.getInstance().getService(AccountInterface.class)
                    .saveDeliveryAddress(id,str_name,str_phone,str_area,str_detail_address,isDefault)
                    .compose(new BaseTransformer<BaseResponse>(this)).
                    subscribe(new BaseSubscriber<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // RESULT_OK tells the caller that the address was saved; on failure
                            // the activity stays open and the base subscriber handles the error.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            super.onFailure(t);
                        }
                    });
        }
    }


    private void doPickArea() {
        // The picker is built only on the first tap and then reused, so its colours and callback
        // are set just once.
        if (pickerView == null) {
            //条件选择器初始化
            pickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                str_area = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                location.setText(str_area);
            })
                    .setTitleBgColor(Color.parseColor("#FFF9E3"))
                    .setCancelText("")
                    .setCancelColor(Color.parseColor("#FFF9E3"))
                    .setSubmitColor(Color.parseColor("#D19500"))
                    .setBgColor(Color.parseColor("#FFF9E3"))
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(16)
                    .build();
        }
        // The data loads on the first open. If parsing yields nothing, the lists stay empty and
        // the load is tried again on the next open.
        if (options1Items.size() < 1 || options2Items.size() < 1 || options3Items.size() < 1) {
            initJsonData();
        }
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }


    private void initJsonData() {//解析数据

        String JsonData = MyAppUtil.getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<AreaBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // For each province, the city names are added to options2Items and the area lists to
        // options3Items at the same index, keeping the three lists aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets a single empty entry, so the
                    // picker still has a third-level item at every position and the lookup in the
                    // picker callback does not go out of range.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    /**
     * Any parse error is caught and printed, and the beans parsed before the error are returned;
     * invalid JSON gives an empty list.
     */
    public ArrayList<AreaBean> parseData(String result) {//Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is converted to text and mapped to AreaBean on its own.
                AreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
