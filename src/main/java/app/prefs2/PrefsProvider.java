/*
 * Wraps one named SharedPreferences file opened in private mode, together with the context used to
 * reach it. It also holds the int helpers that forward reads and writes to the app's preference
 * content provider, whose authority is the package name plus .scanart_preference.
 */
package app.prefs2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import app.events.BaseApplication;

public class PrefsProvider {
    public String fileName;
    public SharedPreferences preferences;
    public Context context;

    public PrefsProvider(Context context, String name) {
        this.fileName = name;
        this.context = context;
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getIntFromProvider(String key, int defValue) {
        Bundle args = new Bundle();
        args.putString("SCTPROVIDER_EXTRA_FILE_NAME", fileName);
        args.putString("SCTPROVIDER_EXTRA_KEY", key);
        args.putInt("SCTPROVIDER_EXTRA_DEFAULT_VALUE", defValue);
        Bundle bundle = context.getContentResolver().call(providerUri(), "SCTPROVIDER_METHOD_GET_INT", null, args);
        // A null reply, or one without the key, falls back to defValue.
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getInt(key);
        }
        return defValue;
    }

    public void putIntToProvider(String key, int value) {
        Bundle args = new Bundle();
        args.putString("SCTPROVIDER_EXTRA_FILE_NAME", fileName);
        args.putString("SCTPROVIDER_EXTRA_KEY", key);
        args.putInt("SCTPROVIDER_EXTRA_VALUE", value);
        // The reply Bundle from the provider is discarded.
        context.getContentResolver().call(providerUri(), "SCTPROVIDER_METHOD_PUT_INT", null, args);
    }

    /**
     * Rebuilt on every call from the current package name, with the content scheme and no path.
     */
    public static Uri providerUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(BaseApplication.instance.getPackageName() + ".scanart_preference").build();
    }

}
