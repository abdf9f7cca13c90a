/*
 * Edits an existing delivery address or creates a new one. The form is filled from an optional
 * DeliveryAddress passed in the arguments. The user can toggle a default flag and pick province,
 * city and area from a three-level picker fed by the bundled area.json asset; the form is then
 * checked and sent through WebApi3. The three region codes are shared state: onAttach seeds them
 * from the passed address, the picker callback overwrites them, and save sends them along with the
 * picker's display text. On a successful response the fragment returns a result and pops itself.
 */
package com.quavadex.doll3.ui.person;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.DeliveryAddress;
import com.quavadex.doll3.support.util.CheckUtil;
import com.quavadex.doll3.support.util.KeyBoardUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.util.gson.GsonUtils;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UpdateAddressFragment extends BaseSettingTitleFragment {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.state_conatainer)
    View stateConatainer;

    /**
     * Mirrors the selected state of the state image; it is flipped by taps on the container and
     * sent as 1 or 0 on save.
     */
    boolean isDefault = false;
    /**
     * Null in create mode; when set, its id is sent so the request targets that existing address
     * instead of an empty id.
     */
    DeliveryAddress addressBean;
    private OptionsPickerView pickerView;
    /**
     * Empty until seeded from the passed address or chosen in the picker; save refuses to submit
     * while any of the three codes fails CheckUtil.isValidate.
     */
    String proviceCode = "";
    String cityCode = "";
    String areaCode = "";

    /**
     * Passing null stores a null under "bean", which puts the fragment in create mode.
     */
    public static UpdateAddressFragment newInstance(DeliveryAddress bean) {
        Bundle args = new Bundle();
        UpdateAddressFragment fragment = new UpdateAddressFragment();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach so the codes and addressBean are set before init runs; getArguments
        // must be non-null, so build the fragment through newInstance.
        addressBean = (DeliveryAddress) getArguments().getSerializable("bean");
        if (addressBean != null) {
            proviceCode = addressBean.getProviceCode();
            cityCode = addressBean.getCityCode();
            areaCode = addressBean.getAreaCode();
        }
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_address_update;
    }

    @Override
    public void init() {
        super.init();
        if (addressBean != null) {
            setTilte("修改地址");
            name.setText(addressBean.getName());
            mobile.setText(addressBean.getMobile());
            city.setText(addressBean.getArea());
            address.setText(addressBean.getAddress());
            // The server flag is an int; only 1 counts as default, and any other value leaves the
            // toggle off.
            isDefault = addressBean.getIsDefault() == 1;
            state.setSelected(isDefault);
        } else {
            setTilte("新建地址");
        }
        RxViewHelper.clicks(save, o -> save());

        // Each tap flips isDefault and the image's selected state together, so the two stay in
        // step.
        stateConatainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDefault) {
                    state.setSelected(false);
                    isDefault = false;
                } else {
                    state.setSelected(true);
                    isDefault = true;
                }
            }
        });

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.print("弹出地区选择弹窗");
                KeyBoardUtil.closeKeybord(getBaseActivity());
                doPickArea();
            }
        });
    }

    /**
     * Builds the picker on the first call and reuses it afterwards. The area data is loaded only
     * while one of the three lists is empty, and the lists are handed to the picker again before
     * every show.
     */
    private void doPickArea() {
        if (pickerView == null) {
            pickerView = new OptionsPickerView.Builder(getBaseActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(option2).getPickerViewText()
                            + options3Items.get(options1).get(option2).get(options3).getPickerViewText();

                    // Codes come from the same indexes as the display text. For picks 2, 0, 3 they
                    // are options1Items[2], options2Items[2][0] and options3Items[2][0][3].
                    proviceCode = options1Items.get(options1).getAreaCode();
                    cityCode = options2Items.get(options1).get(option2).getAreaCode();
                    areaCode = options3Items.get(options1).get(option2).get(options3).getAreaCode();

                    // Only the joined names go into the city view; save later sends this text as
                    // the area name together with the codes.
                    city.setText(tx);
                }
            })

                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setCancelColor(0xff999999)
                    .setSubmitColor(0xfff3ba00)
                    .setTitleBgColor(0xffffffff)
                    .setBgColor(0xFFFFFFFF)
                    .setContentTextSize(16)
                    .build();

        }

        // The asset is parsed once; later calls skip parsing while all three lists are non-empty.
        if (options1Items.size() < 1 || options2Items.size() < 1 || options3Items.size() < 1) {
            initJsonData();
        }
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    /**
     * Parallel lists in the shape the picker expects. Level one holds the provinces, level two
     * each province's city list, and level three each province's list of per-city area lists.
     */
    private List<AreaBean> options1Items = new ArrayList<>();
    private List<List<AreaBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Parses area.json into the province list. For each province it appends that province's city
     * list to level two, and a list of each city's child list to level three, so index i refers to
     * the same province at every level.
     */
    private void initJsonData() {
        //地址
        String JsonData = getJson(getBaseActivity(), "area.json");
        options1Items = GsonUtils.getGson().fromJson(JsonData, new TypeToken<List<AreaBean>>() {
        }.getType());

        for (AreaBean provinceBean : options1Items) {
            LogUtil.print("省：" + provinceBean.getAreaName());
            List<List<AreaBean>> jsonBeans1 = new ArrayList<>();
            for (AreaBean cityBean : provinceBean.getChildList()) {
                if (cityBean == null) {
                    LogUtil.print(cityBean.toString());
                }
                LogUtil.print("市：" + cityBean.getAreaName());
                LogUtil.print(cityBean.toString());
                jsonBeans1.add(cityBean.getChildList());
            }
            options2Items.add(provinceBean.getChildList());
            options3Items.add(jsonBeans1);
        }
    }

    /**
     * Reads an asset line by line and joins the lines with no separator, so line breaks are
     * dropped. On an IOException the stack trace is printed and whatever was read so far is
     * returned.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // try-with-resources closes the reader, and with it the asset stream, even when
            // reading throws.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: name, mobile
     * presence, mobile length, region codes, then street address.
     */
    private void save() {
        String n = name.getText().toString();
        String m = mobile.getText().toString();
        String c = city.getText().toString();
        String a = address.getText().toString();
        if (!CheckUtil.isValidate(n)) {
            ToastHelper.toast("请输入收货人姓名");
            return;
        }
        if (!CheckUtil.isValidate(m)) {
            ToastHelper.toast("请输入手机号码");
            return;
        }
        // Only the length is checked here: a 10-character number is rejected, and any 11-character
        // entry passes this step.
        if (m.length() != 11) {
            ToastHelper.toast("手机号码格式不正确");
            return;
        }
        // The stored codes, not the city view's text, decide whether a region has been chosen.
        if (!CheckUtil.isValidate(proviceCode) || !CheckUtil.isValidate(cityCode) || !CheckUtil.isValidate(areaCode)) {
            ToastHelper.toast("请选择省市地区");
            return;
        }
        if (!CheckUtil.isValidate(a)) {
            ToastHelper.toast("请填写详细地址");
            return;
        }
        // A new address is sent with an empty id. The call runs on the io scheduler and delivers
        // on the main thread. It is bound to the fragment's lifecycle, so the result is not
        // delivered after the fragment is gone.
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .saveDeliveryAddress(addressBean != null ? addressBean.getId() : "", n, m, proviceCode
                        , cityCode
                        , areaCode
                        , c
                        , a
                        , isDefault ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new BaseWebObserver<BaseResponse>(getBaseActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // -1 equals the value of Activity.RESULT_OK; the empty bundle carries no
                        // data, so the caller learns only that the save succeeded.
                        setFragmentResult(-1, new Bundle());
                        pop();
                    }
                });
    }

}
