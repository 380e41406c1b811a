// Stand-in for the VPN SDK's callback (stubs/: a VPN service and its servers can't be had here).
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

public interface Callback<T> {
    void success(T result);

    void failure(HydraException e);
}
