package app.task2

import bj.e_2
import bj.f_2
import ui.b_2
import wi.c_2
import wi.h_2

/**
 * Supplies the output stream for a task, then drains it item by item.
 */
class TaskProcessor : f_2() {
    public override fun a(processOutputStream: e_2, task: b_2) {
        // Streams of any other type are ignored without error.
        if (processOutputStream is TaskOutputStream) {
            for (i in processOutputStream.T) {
                // Each item is handled on its own, so one failure is printed and the loop moves on
                // to the rest.
                try {
                    processOutputStream.d(i)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every task gets a new TaskOutputStream, which the loop above expects.
     */
    override fun b(task: b_2, info: c_2, store: h_2): e_2 {
        return TaskOutputStream(task, info, store)
    }
}
