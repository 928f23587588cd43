/*
 * Asks the server whether new content exists by POSTing the sync configuration and the four
 * locally stored timestamps to the CONTENT endpoint. It returns the server's reply as a NetMsg.
 * ConnectionHelper makes the request, and any ConnectionException it raises passes straight to the
 * caller.
 */
package com.zalvivan.eventmanagersync.bc.srv;

import com.zalvivan.eventmanager.exceptionlibrary.exception.ConnectionException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bc.srv.ConnectionHelper;
import com.zalvivan.eventmanager.supportlibrary.bo.NetMsg;
import com.zalvivan.eventmanager.supportlibrary.bo.SyncConfig;
import com.zalvivan.eventmanagersync.bc.SyncDataPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SyncConnector {

    static Logger Log = new Logger(SyncConnector.class);

    public NetMsg getSyncData(SyncConfig syncConfig)
            throws ConnectionException {
        // Logs entry into this method together with three of the configuration values sent below.
        Log.m("SyncConnector", "getSyncData", new Object[]{syncConfig.appId, syncConfig.token, syncConfig.timestamp});

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("token", syncConfig.token));
        postParams.add(new BasicNameValuePair("app_id", syncConfig.appId));
        postParams.add(new BasicNameValuePair("dbTimestamp", syncConfig.timestamp));
        // The framework revision is sent as a decimal string, so a revision of 12 goes as "12".
        postParams.add(new BasicNameValuePair("frameworkRev", String.valueOf(syncConfig.frameworkRevision)));
        // Timestamps that were never saved are sent as "0", meaning the device holds none of that
        // content yet.
        postParams.add(new BasicNameValuePair("bgTimestamp", SyncDataPreferences.getInstance().getBgTimestamp()));
        postParams.add(new BasicNameValuePair("bgHomeTimestamp", SyncDataPreferences.getInstance().getHomeBgTimestamp()));
        postParams.add(new BasicNameValuePair("splashTimestamp", SyncDataPreferences.getInstance().getSplashBgTimestamp()));
        postParams.add(new BasicNameValuePair("iconTimestamp", SyncDataPreferences.getInstance().getIconTimestamp()));
        
        // endpointType.CONTENT -> Has Update?
        ConnectionHelper conhelper = new ConnectionHelper();
        return conhelper.postData(ConnectionHelper.endpointType.CONTENT, postParams,
                "hasUpdate");
    }
}
