// Stand-in for the office document service's inline shapes interface under its obfuscated name bm_2 (host program, not in the tree): only the member the signature code calls.
package cn.norvavio.moffice.service.doc;

import android.os.RemoteException;

public interface bm_2 {
    /** The number of inline shapes. */
    long b() throws RemoteException;
}
