/*
 * Once the task completes, removes the associated task source from the owner's collection of task
 * sources; the completed task handle passed in is ignored.
 */
package app.api.calls;

import tasks.TaskCompleteListener;
import tasks.TaskHandle;
import tasks.TaskSource;

final class RemoveOnCompleteListener implements TaskCompleteListener {

    final ResultManager owner;

    final TaskSource task;

    RemoveOnCompleteListener(ResultManager owner, TaskSource task) {

        this.owner = owner;
        this.task = task;

    }

    @Override
    public final void onComplete(TaskHandle completedTask) {

        ResultManager.getTaskSources(this.owner).remove(this.task);

    }

}
