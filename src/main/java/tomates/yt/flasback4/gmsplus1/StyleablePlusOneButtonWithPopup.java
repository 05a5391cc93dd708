// Stands in for the +1 service's button: a plain button that keeps the URL it +1s.
package tomates.yt.flasback4.gmsplus1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StyleablePlusOneButtonWithPopup extends Button {
    private PlusClient plusClient;
    private String url;

    public StyleablePlusOneButtonWithPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(PlusClient plusClient, String url) {
        this.plusClient = plusClient;
        this.url = url;
    }
}
