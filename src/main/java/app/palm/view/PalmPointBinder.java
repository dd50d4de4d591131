/*
 * Serves OldPointView as its DrawHost, keeping a fixed reference to the PalmDrawView it was built
 * with; it declares no methods of its own.
 */
package app.palm.view;

import com.belraria.reading.predict.palmistry.view.OldPointView;
import com.belraria.reading.predict.palmistry.view.PalmDrawView;

public class PalmPointBinder implements OldPointView.DrawHost {

    public final PalmDrawView drawView;

    public PalmPointBinder(PalmDrawView drawView){
        this.drawView = drawView;
    }

}
