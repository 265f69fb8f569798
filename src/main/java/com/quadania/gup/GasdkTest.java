/*
 * Holds one private method that only creates a Gson instance and discards it.
 */
package com.quadania.gup;

import com.google.gson.Gson;

public class GasdkTest
{

    private void testgson()
    {
        Gson gson = new Gson();

    }
}
