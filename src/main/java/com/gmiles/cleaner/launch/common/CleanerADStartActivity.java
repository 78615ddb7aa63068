/*
 * Queues a request for the product config at the server host's /product/config path. It then opens
 * HomeActivity and finishes at once, without waiting for the answer.
 */
package com.gmiles.cleaner.launch.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.gmiles.cleaner.home.HomeActivity;

import java.nio.charset.StandardCharsets;

import unnamed.AppGlobals;
import unnamed.ParsedRequest;
import unnamed.ProductConfigListener;
import unnamed.SilentErrorListener;

/**
 * The launcher: asks the config server for the product config, then opens the home screen.
 */
public class CleanerADStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The body is decoded as UTF-8 JSON and passed to ProductConfigListener. Errors go to
        // SilentErrorListener.
        AppGlobals.getRequestQueue().add(new ParsedRequest<>(AppGlobals.getServerHost() + "/product/config",
                body -> JSON.parseObject(new String(body, StandardCharsets.UTF_8)),
                ProductConfigListener.INSTANCE, SilentErrorListener.INSTANCE));
        // Home opens whether or not the config request later succeeds.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
