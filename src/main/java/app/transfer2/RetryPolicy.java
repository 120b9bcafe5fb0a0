/*
 * Mutable retry state carried by retry-policy subjects: configured limits, a backoff value, an
 * attempt count that callers update through setAttemptCount, and a current delay that capDelay
 * keeps at or below maxDelay.
 */
package app.transfer2;

public class RetryPolicy {

    private int retries;
    private long maxDelay;
    private long currentDelay;
    private int backoff;
    private int attemptCount;
    private int maxRetries;


    public RetryPolicy(int retries, long maxDelay, long currentDelay, int backoff, int attemptCount, int maxRetries){
        this.retries = retries;
        this.maxDelay = maxDelay;
        this.currentDelay = currentDelay;
        this.backoff = backoff;
        this.attemptCount = attemptCount;
        this.maxRetries = maxRetries;
    }

    /**
     * Stores the given delay clamped to maxDelay. With maxDelay 5000, capDelay(8000) stores 5000
     * and capDelay(300) stores 300.
     */
    public void capDelay(long currentDelay){
        if ( currentDelay > maxDelay){
            this.currentDelay = maxDelay;
        }else{
            this.currentDelay = currentDelay;
        }
    }

    public int getAttemptCount(){
        return attemptCount;
    }

    public int getMaxRetries(){
        return maxRetries;
    }

    public int getBackoff(){
        return backoff;
    }

    public void setAttemptCount(int attemptCount){
        this.attemptCount = attemptCount;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
