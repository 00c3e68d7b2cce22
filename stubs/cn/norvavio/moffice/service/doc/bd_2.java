// Stand-in for the office document service's group items interface under its obfuscated name bd_2 (host program, not in the tree): only the members the signature code calls.
package cn.norvavio.moffice.service.doc;

import android.os.RemoteException;

public interface bd_2 {
    /** The number of items. */
    long b() throws RemoteException;

    /** The item at a 1-based index. */
    cv_2 a(int index) throws RemoteException;
}
