/*
 * Builds a plain view intent carrying no data, URI or target component.
 */
package com.jaltatia.openvpnimpl.management;

import android.content.Context;
import android.content.Intent;

public class IntentFactory {
    static Intent createViewIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW);
    }

}
