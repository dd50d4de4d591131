/*
 * Told which rationale dialog button was pressed, with its request code.
 */
package permissions.dialog;

public interface DialogResultListener {

    void onDialogPositive(int requestCode);

    void onDialogNegative(int requestCode);
}
