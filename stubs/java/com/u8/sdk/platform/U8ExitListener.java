// Stand-in for a channel SDK's type, named only in the facade's deprecated channel signatures.
package com.u8.sdk.platform;

public interface U8ExitListener {
}
