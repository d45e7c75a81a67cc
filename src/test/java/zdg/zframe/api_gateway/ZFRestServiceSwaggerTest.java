/*
 * Starts the engine, then checks that function 530 is listed with its name and base URL. It also
 * checks that its two parameters come back in order with their expected fields.
 */
package zdg.zframe.api_gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.EngineHarness;

// Called as rule code calls it, with the engine started.
class ZFRestServiceSwaggerTest {

    @Test
    void functionListHoldsTheFunctionAndItsParameters() throws Exception {
        // The engine must be running before ZFRestServiceSwagger reads the function tables.
        EngineHarness.start();
        ZFRestServiceSwagger swagger = new ZFRestServiceSwagger();
        // Calling equals on the constant tolerates functions whose id is null.
        assertTrue(swagger.getAllRestService().stream().anyMatch(f -> Integer.valueOf(530).equals(f.Sys_REST_Function_ID)
                && "m_orders.zjs".equals(f.FunctionName) && "/rules/".equals(f.BaseUrl)));
        ArrayList<Sys_REST_Function_Param> params = swagger.getFunctionParameter(530L);
        // The index-based checks below assume the parameters are returned in their defined order,
        // customer first.
        assertEquals(2, params.size());
        assertEquals("customer", params.get(0).ParamName);
        assertEquals(Integer.valueOf(1), params.get(0).NotNull);
        assertEquals("limit", params.get(1).ParamName);
        assertEquals("int", params.get(1).DataType);
    }
}
