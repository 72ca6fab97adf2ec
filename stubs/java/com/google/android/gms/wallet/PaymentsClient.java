// Stand-in for Google Play services wallet (not the real library): a billing stand-in. There is no
// Google Pay here, so isReadyToPay answers NOT READY: its Task fails with an ApiException
// (API_NOT_CONNECTED), as on a device without the Wallet API. Only a test's own call to
// setReadyToPay(true) makes it answer ready (a successful Task with true).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyToPay;

    PaymentsClient() {
    }

    /** Stand-in only, for tests: whether later isReadyToPay calls answer ready (default false). */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    /**
     * The request is never read, and the answer does not depend on the device or Google Pay: only
     * the static flag decides it.
     */
    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        if (readyToPay) {
            return Tasks.forResult(true);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "Google Pay is not available (billing stand-in)")));
    }
}
