// Stand-in for the office document service's shapes interface under its obfuscated name cy_2 (host program, not in the tree): only the members the signature code calls.
package cn.norvavio.moffice.service.doc;

import android.os.RemoteException;

public interface cy_2 {
    /** The number of shapes. */
    long b() throws RemoteException;

    /** The shape at a 1-based index. */
    cv_2 a(int index) throws RemoteException;

    /** Adds a text box. */
    cv_2 b(MsoTextOrientation orientation, float left, float top, float width, float height, ae_2.TextRange anchor)
            throws RemoteException;

    /** Adds a picture from a file. */
    cv_2 a(String fileName, boolean linkToFile, boolean saveWithDocument, float left, float top, float width,
            float height, int zOrder, WrapType wrapType) throws RemoteException;
}
