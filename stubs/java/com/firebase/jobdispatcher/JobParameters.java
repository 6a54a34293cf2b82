// Stand-in for Firebase JobDispatcher's job parameters (a scheduled job's description).
package com.firebase.jobdispatcher;

/**
 * No methods here, unlike the real interface, which gives the job's tag and extras.
 */
public interface JobParameters {
}
