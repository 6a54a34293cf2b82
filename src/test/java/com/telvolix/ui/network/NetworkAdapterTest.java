/*
 * Checks how NetworkAdapter reports refusals from the server. A refused login arrives at the
 * callback's failure, as a RestError that carries the server message and a validity flag. A
 * refused forgot-password request still arrives at success, with the error inside the
 * GenericResponse. fail() captures a failure, and StubServerRule.call waits for a success.
 */
package com.telvolix.ui.network;

import static com.telvolix.ui.StubServerRule.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Bound to the Robolectric application; all calls here go to the rule's server.
     */
    private final NetworkAdapter api = NetworkAdapter.get(RuntimeEnvironment.getApplication());

    /**
     * Turns a callback call into a returned RestError. The one-element array lets the anonymous
     * callback store the error, success throws so an unexpected success fails the test, and await
     * polls until failure has fired.
     */
    private <T> RestError fail(Consumer<ResponseCallback<T>> call) {
        final RestError[] result = new RestError[1];
        call.accept(new ResponseCallback<T>() {
            @Override
            public void success(T t) {
                throw new AssertionError("success");
            }

            @Override
            public void failure(RestError error) {
                result[0] = error;
            }
        });
        StubServerRule.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void loginRefusalsReachFailureWithMessageAndIsValid() {
        LoginUserModel user = new LoginUserModel();
        user.setEmail("reader@telvolix.test");
        user.setPassword("wrong");
        // Explicit type arguments are needed because the lambda alone does not fix T.
        RestError wrong = this.<GenericResponse<LoginDataModel>>fail(cb -> api.login(user, cb));
        assertEquals("Invalid email or password", wrong.getServerErrorMessage());
        // A wrong password gives isValid 1 and the unverified account below gives 0, so the flag
        // separates the two refusals.
        assertEquals(1, wrong.isValid());

        user.setEmail("pending@telvolix.test");
        user.setPassword("pending123");
        assertEquals(0, this.<GenericResponse<LoginDataModel>>fail(cb -> api.login(user, cb)).isValid());
    }

    @Test
    public void forgotPasswordRefusalReachesSuccess() {
        // An unknown address gets an error message, the unverified one gets isValid 0, and a known
        // one gets no error; all three arrive at success.
        GenericResponse<GenericMessageModel> unknown = call(cb -> api.forgotPasswordUserVerification("nobody@telvolix.test", cb));
        assertNotNull(unknown.getGenericServerError().getMessage());
        GenericResponse<GenericMessageModel> pending = call(cb -> api.forgotPasswordUserVerification("pending@telvolix.test", cb));
        assertEquals(0, pending.getGenericServerError().getIsValid());
        GenericResponse<GenericMessageModel> known = call(cb -> api.forgotPasswordUserVerification("reader@telvolix.test", cb));
        assertNull(known.getGenericServerError());
    }
}
