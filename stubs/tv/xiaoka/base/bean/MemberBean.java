/* Stand-in for the live-room SDK's member bean (the SDK is not served): the app only passes it on. */
package tv.xiaoka.base.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
}
