/*
 * Volley success callback that saves the response's configList field as a string under the
 * PRODUCT_CONFIG_LIST preference.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

public final class ProductConfigListener implements Response.Listener<JSONObject> {

    public static final ProductConfigListener INSTANCE = new ProductConfigListener();

    @Override
    public void onResponse(JSONObject jsonObject) {
        // If the key is absent, fastjson's getString gives null, which is passed on as is.
        PreferenceUtil.putString("PRODUCT_CONFIG_LIST",
                jsonObject.getString("configList"));
        for (int i = 0; i < 10; i ++) {

        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }



}
