/*
 * Wraps a job handler and a job id as a Runnable, so running it later calls runJob with that id.
 */
package installreferrer;

public final class DeferredCall implements Runnable {
    public final JobHandler connection;
    public final long jobId;

    public DeferredCall(JobHandler connection, long jobId) {
        this.connection = connection;
        this.jobId = jobId;
    }

    @Override
    public final void run() {
        connection.runJob(jobId);
    }
}
