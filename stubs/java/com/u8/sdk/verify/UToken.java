// Stand-in for a channel SDK's type, named only in the facade's deprecated channel signatures.
package com.u8.sdk.verify;

public class UToken {
}
