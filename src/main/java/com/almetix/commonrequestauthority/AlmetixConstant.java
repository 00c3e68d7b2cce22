package com.almetix.commonrequestauthority;

/**
 * Constants shared by the licence classes; no member of it is referenced yet.
 */
interface AlmetixConstant {
}
