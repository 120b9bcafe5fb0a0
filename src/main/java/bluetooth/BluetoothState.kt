/*
 * Reports whether Bluetooth is on, and treats a missing adapter as off.
 */
package bluetooth

import android.bluetooth.BluetoothAdapter

class BluetoothState(
    private val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
) {

    fun isEnabled(): Boolean = adapter?.isEnabled ?: false

}
