/*
 * Serves every request whose path ends in .zxs by looking up a REST function defined in the
 * SYS_REST_FUNCTION table and running it. Each HTTP verb handler starts an async context, sets
 * encoding and CORS headers on a container thread, and calls processRequest with a method code (1
 * GET, 2 POST, 3 PUT, 5 DELETE). processRequest loads the function list from cache or database
 * into the shared ZJS.TreeFunctionList map, matches the request path, then checks the method,
 * login, group access and one-time token. It then collects and validates parameters, and either
 * hands off to a rule manager or runs the function's query and writes XML or a default output. The
 * Sys_REST_Function objects in the map are shared across requests and carry per-function execution
 * statistics.
 */
package zdg.zframe.gatway.web.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.webtoken.TokenManager;

/**
 * Servlet implementation class ZXS This Class Manage All ZFrame Cearad All
 * Service
 **/

@WebServlet(urlPatterns = { "*.zxs" }, asyncSupported = true)
@MultipartConfig
public class ZXS extends HttpServlet {
	private static final long serialVersionUID = -8258424630879697367L;

	private static final String AUTH_HEADER_KEY = "Authorization";
	private static final String AUTH_HEADER_VALUE_PREFIX = "ZFTOKEN";

	// Runs one REST call end to end; page_call_method is the verb code from the caller and must
	// equal the function's Call_Method. Each branch ends by writing a body or calling sendError,
	// except when no function list can be loaded, where nothing is written. Cpage is the key for
	// both the cache and the token store, so cache entries and token values here follow whatever
	// scope those classes give a page.
	protected void processRequest(HttpServletRequest request, HttpServletResponse response, int page_call_method)
			throws ServletException, IOException {
		ZWebPage Cpage = new ZWebPage(request, response);
		Metadata_DataBase_Handler CDataProvider = new Metadata_DataBase_Handler();
		DataTable RestFunctionlistTable = null;
		ArrayList<Sys_REST_Function> FunctionList = null;
		//
		CacheManagement CCacheManagement = new CacheManagement();
		// Start stamp as text; processEndTimeNowRestFunction parses it back to get the elapsed
		// milliseconds.
		String StartRequest = getCurrentTimeStamp();
		// OldValidOTP is the token issued on the previous call and NewValidOTP replaces it.
		// ClientOtpSendValue is what the client sent, taken from a header, a query parameter or
		// the JSON body.
		String OldValidOTP = "";
		String NewValidOTP = "";
		String ClientOtpSendValue = "";
		// Starts true and is set false only for functions flagged OTTAction, so functions without
		// that flag never fail the token check below.
		boolean OTPValidation = true;
		// Parsed JSON body, handed to the rule manager; stays null for GET calls and for empty
		// bodies.
		JSONObject jo = null;
		//
		response.setContentType("application/xhtml+xml;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("XFunction", "ZFrame");
		// RestHeader holds entries of the form Name:Value joined by ";;", e.g. "X-A:1;;X-B:2" sets
		// two headers. Only the text between the first and second colon becomes the value, so
		// "X-T:a:b" sends "a". Each entry needs a colon, or H[1] does not exist.
		if (ApplicationInformation.Have_RestHeader) {
			String[] P = ApplicationInformation.RestHeader.split(";;");
			for (int a = 0; a < P.length; a++) {
				String[] H = P[a].split(":");
				response.setHeader(H[0], H[1]);
			}
		}
		//
		LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, Cpage.IPAddress + " Call Rest Service [ZXS] :", 10,
				(" ZXS " + request.getRequestURL().toString()));
		try {
			// Both the raw table and its converted list are cached. A failure is only logged and
			// leaves them null, which forces the reload below.
			RestFunctionlistTable = (DataTable) CCacheManagement.getCacheData(Cpage, "ZFrameAllRestFunctionList");
			FunctionList = (ArrayList<Sys_REST_Function>) CCacheManagement.getCacheData(Cpage,
					"ZFrameAllRestFunctionListConvert");
		} catch (Exception ex) {
			LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error :" + ex.getMessage(), 10, "zxs : Cache Loading", ex);
		}
		// The lock on the shared map lets one thread at a time check and rebuild it. A rebuild
		// runs when either cache entry is missing or the map is empty.
		synchronized (ZJS.TreeFunctionList) {
		if ((RestFunctionlistTable == null) || (FunctionList == null) || (ZJS.TreeFunctionList.size() == 0)) {
			// The raw table is cached before its rows are checked, so an empty or failed result is
			// stored as well.
			RestFunctionlistTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION ");
			CCacheManagement.setCacheValue(Cpage, "ZFrameAllRestFunctionList", RestFunctionlistTable);
			// With no rows, FunctionList keeps its earlier value, which is null after a cache
			// miss. The request then gets no body at all.
			if ((RestFunctionlistTable != null) && (RestFunctionlistTable.getRowCount() > 0)) {
				DataConvertor<Sys_REST_Function> CRestFunctionConvertorTable = new DataConvertor<Sys_REST_Function>();
				FunctionList = CRestFunctionConvertorTable.convert(RestFunctionlistTable, Sys_REST_Function.class);
				CCacheManagement.setCacheValue(Cpage, "ZFrameAllRestFunctionListConvert", FunctionList);
				// The map is cleared and refilled from the new list. The key is BaseUrl plus
				// FunctionName, and a later row with the same key replaces an earlier one.
				ZJS.TreeFunctionList.clear();
				for (int p = 0; p < FunctionList.size(); p++) {
					// The lookup key built below is lowercase, starts with "/" and ends each
					// folder with "/". A stored key such as "/api/list.zxs" (BaseUrl "/api/",
					// FunctionName "list.zxs") matches only if the stored text has that exact
					// form.
					String MapKey = (FunctionList.get(p).BaseUrl + FunctionList.get(p).FunctionName);
					ZJS.TreeFunctionList.put(MapKey, FunctionList.get(p));
				}

			}
		}
		}
		if (FunctionList != null) {
			String RequestUrl = request.getRequestURL().toString();
			// Context path without slashes, e.g. "/shop" becomes "shop"; a root deployment gives
			// an empty name.
			String DomainName = request.getContextPath().replace('/', ' ').trim().toLowerCase();
			// getRequestURL excludes the query string, so only the path decides the match. The
			// last segment is the page name.
			String[] FullAddressSplit = RequestUrl.split("/");
			String PageAddress = FullAddressSplit[FullAddressSplit.length - 1].toLowerCase().trim();
			boolean AppednData = false;
			String PathAddressInDomain = "/";
			for (int a = 0; a < FullAddressSplit.length - 1; a++) {
				if (AppednData) {
					PathAddressInDomain = PathAddressInDomain + FullAddressSplit[a].trim().toLowerCase() + "/";
				}
				if ((DomainName.length() == 0) ? (a == 2) : FullAddressSplit[a].toLowerCase().equals(DomainName)) {
					AppednData = true;
				}
			}
			String FullAddressInMap = PathAddressInDomain + PageAddress;
			Sys_REST_Function ActiveFnr;
			// Reads under the same lock as the rebuild, so a lookup never sees the map while it is
			// being cleared and refilled.
			synchronized (ZJS.TreeFunctionList) {
				ActiveFnr = ZJS.TreeFunctionList.get(FullAddressInMap);
			}

			if (ActiveFnr != null) {
				// The token rotates on every call to an OTTAction function. The stored value is
				// read (or "0000" when missing), a fresh UUID is stored and returned in a response
				// header, and the client must send back the value from its previous response. The
				// rotation happens before the method and access checks, so a call rejected below
				// has already replaced the token.
				if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.OTTAction)) {
					OTPValidation = false;
					try {
						OldValidOTP = TokenManager.getTokenValue(Cpage, "ZFONETIMEPASSWORD").toString();
					} catch (Exception e) {
					}
					if ((OldValidOTP == null) || (OldValidOTP.equals(""))) {
						OldValidOTP = "0000";
					}
					NewValidOTP = UUID.randomUUID().toString();
					TokenManager.setTokenValue(Cpage, "ZFONETIMEPASSWORD", NewValidOTP);
					response.setHeader(ApplicationInformation.CSRF_TOKEN_NAME_SERVER, NewValidOTP);
					try {
						ClientOtpSendValue = request.getHeader(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
					} catch (Exception e) {
					}
				}
				Integer Systemid = ActiveFnr.Sys_System_ID;
				Integer Function_ID = ActiveFnr.Sys_REST_Function_ID;
				String Query = ActiveFnr.Function_Query;
				// A method mismatch is answered with 404 before any login or access check runs.
				if (ActiveFnr.Call_Method != page_call_method) {
					response.sendError(404, " HTTP 404, 404 Not Found HTTP Methods");
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
							"[" + Cpage.IPAddress + " ]REST SERVICE  HTTP 404, 404 Not Found HTTP Methods ", 100,
							" AsyncListener *zxs ");
					return;
				}
				// Start Authentication And Access Section
				if (ActiveFnr.Authentication) {
					long UserID = 0;
					try {
						UserID = Long.valueOf(TokenManager.getTokenValue(Cpage, "USER_ID").toString());
					} catch (Exception e) {
					}
					if (UserID == 0) {
						response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
						return;
					}
					// The allowed list is cached in the token as ".0." followed by ".id." for each
					// granted function, e.g. ids 4 and 12 give ".0..4..12.". It is built from the
					// database only when reading the token throws.
					String RestFunctionActionList = "";
					try {
						RestFunctionActionList = TokenManager.getTokenValue(Cpage, "ZF_RESTFUNCTIONACC").toString();
					} catch (Exception exxxx) {
						DataTable Table_List_Function_Access = CDataProvider.executeDataTable(
								"SELECT distinct RA.SYS_REST_FUNCTION_ID , UGL.SYS_USER_ID FROM SYS_REST_ACCESS RA INNER JOIN SYS_USERGROUPLIST UGL "
										+ " ON  RA.SYS_USERGROUP_ID = UGL.SYS_USERGROUP_ID  WHERE  UGL.SYS_USER_ID = "
										+ String.valueOf(UserID) + " order by RA.SYS_REST_FUNCTION_ID");
						// If the access query returns null, the list stays empty and the contains
						// test below refuses every function.
						if (Table_List_Function_Access != null) {
							StringBuilder Sb = new StringBuilder();
							Sb.append(".0.");
							for (int qq = 0; qq < Table_List_Function_Access.getRowCount(); qq++) {
								Sb.append("." + Table_List_Function_Access.getDataRow(qq).getColumnData(0).toString().trim() + ".");
							}
							String VV = Sb.toString();
							TokenManager.setTokenValue(Cpage, "ZF_RESTFUNCTIONACC", VV);
							RestFunctionActionList = VV;
						}
					}
					// Dots on both sides stop id 2 from matching ".12.". The leading ".0." means a
					// function with id 0 passes for any logged-in user.
					String FunctionTag = "." + String.valueOf(Function_ID).trim() + ".";
					if (!RestFunctionActionList.contains(FunctionTag)) {
						response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses ");
						LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
								"[" + Cpage.IPAddress + "]" + "ZFrame Prevent Access To Rest Function (zxs) "
										+ ActiveFnr.FunctionName,
								100);
						return;
					}
				}
				// Start Prepare Input Parameter
				DataTable ParameterTable = null;
				// Parameter definitions are cached per function id, e.g.
				// "ZFrameRestFunctionParam7". A null result is not cached, so the query is retried
				// on the next call.
				String FunctionParamCacheName = "ZFrameRestFunctionParam" + String.valueOf(Function_ID);
				try {
					ParameterTable = (DataTable) CCacheManagement.getCacheData(Cpage, FunctionParamCacheName);
				} catch (Exception e) {
				}
				if (ParameterTable == null) {
					ParameterTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION_PARAM WHERE SYS_REST_FUNCTION_ID = "
							+ String.valueOf(Function_ID));
					if (ParameterTable != null) {
						CCacheManagement.setCacheValue(Cpage, FunctionParamCacheName, ParameterTable);
					}
				}
				// When the token feature is on, a GET call with no token header falls back to a
				// query parameter of the same name, and then to "0000". This runs whether or not
				// the function is flagged OTTAction.
				if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.Call_Method == 1)
						&& ((ClientOtpSendValue == null) || (ClientOtpSendValue.equals("")))) {
					try {
						ClientOtpSendValue = request.getParameter(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
					} catch (Exception e) {
					}
					if ((ClientOtpSendValue == null) || (ClientOtpSendValue.equals(""))) {
						ClientOtpSendValue = "0000";
					}
				}
				ArrayList<Sys_REST_Function_Param> ParameterList = null;
				// ParameterList stays null when the function has no parameter rows, so nothing is
				// validated or passed on.
				if ((ParameterTable != null) && (ParameterTable.getRowCount() > 0)) {
					DataConvertor<Sys_REST_Function_Param> CRestFunctionParameterConvertorTable = new DataConvertor<Sys_REST_Function_Param>();
					ParameterList = CRestFunctionParameterConvertorTable.convert(ParameterTable,
							Sys_REST_Function_Param.class);
					// For GET, each value is the request parameter named by the lowercased,
					// trimmed ParamName; an absent parameter gives null.
					if (ActiveFnr.Call_Method == 1) {
						if (ParameterList != null) {
							for (int c = 0; c < ParameterList.size(); c++) {
								try {
									ParameterList.get(c).ObjectValue = request
											.getParameter(ParameterList.get(c).ParamName.toLowerCase().trim());
								} catch (Exception ex) {
									LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning, "[" + Cpage.IPAddress
											+ " ] Parameter Value In Get Mode Is Not Exist zxs ParamName :"
											+ ParameterList.get(c).ParamName.toLowerCase().trim(), 100, ex);
								}
							}
						}
					} else {
						// Read parameters from the JSON body
						try {
							// For other verbs, the body is read as text with its lines joined and
							// no separators added. A read failure is ignored and keeps what was
							// read so far.
							StringBuffer jb = new StringBuffer();
							String line = null;
							try {
								BufferedReader reader = request.getReader();
								while ((line = reader.readLine()) != null)
									jb.append(line);
							} catch (Exception e) {
							}
							String Data = "";
							try {
								Data = jb.toString().trim();
							} catch (Exception e) {
							}
							// An empty body leaves every parameter value null, so only the NotNull
							// check below can reject the call.
							if (Data.length() > 0) {
								LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Information, Data, 50, "REST_API body ");
								Object obj = new JSONParser().parse(Data);
								// The body must be a JSON object. An array fails this cast with an
								// exception that the ParseException handler does not catch, and it
								// reaches the verb handler's catch block instead.
								jo = (JSONObject) obj;
								for (int c = 0; c < ParameterList.size(); c++) {
									try {
										// A number or boolean is taken as its text, for example
										// 5 as "5".
										ParameterList.get(c).ObjectValue = Objects.toString(jo
												.get(ParameterList.get(c).ParamName.toLowerCase().trim()), null);
									} catch (Exception ex) {
										LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
												"[" + Cpage.IPAddress
														+ " ] Error In Parse Json Data zxs ParamName :"
														+ ParameterList.get(c).ParamName.toLowerCase().trim() + "   "
														+ ex.getMessage(),
												100, ex);
									}
								}
								// For POST, PUT and DELETE, the token is taken from the body when
								// no header carried it. A non-text JSON value fails the String
								// cast and is only logged.
								if ((ApplicationInformation.ZFrameOTP != 0) && (ActiveFnr.OTTAction)
										&& ((ClientOtpSendValue == null) || (ClientOtpSendValue.equals("")))) {
									try {
										ClientOtpSendValue = (String) jo.get(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
									} catch (Exception exx) {
										LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
												" Get OTT Action Erorr In Parse Data " + exx.getMessage(), 100, exx);
									}
								}
							}
						} catch (ParseException ex) {
							LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "Error In Parse Json Data zxs 2" + ex.getMessage(),
									100, ex);
						}
					}
				}
				// End Prepare Input Parameter
				// Start Check And Validate Input Parameter
				if (ParameterList != null) {
					for (int p = 0; p < ParameterList.size(); p++) {
						// A required parameter (NotNull above zero) that is null or blank ends the
						// call with 400.
						if ((ParameterList.get(p).NotNull > 0) && ((ParameterList.get(p).ObjectValue == null)
								|| (ParameterList.get(p).ObjectValue.trim().length() == 0))) {
							response.sendError(400, " Error In Input Parameter Validation Data Is Null  ");
							ActiveFnr.statistics_countdefaultoutput++;
							LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
									"[" + Cpage.IPAddress
											+ "] Parameter Validation Error (Null Parameter)  Function "
											+ ActiveFnr.FunctionName + " => " + "ParamName:"
											+ ParameterList.get(p).ParamName + ", Type:" + ParameterList.get(p).DataType,
									100);
							return;
						} else if ((ParameterList.get(p).ObjectValue != null)
								&& (ParameterList.get(p).ObjectValue.trim().length() > 0)) {
							// Any type whose name does not contain str, bln, tis, tim or dat
							// counts as numeric and must parse as a double. For example, "12.5" is
							// stored in DoubleObjectValue, while "12a" ends the call with 400. The
							// match is by substring, so "string" and "datetime" skip the parse.
							String ShortTypeValue = ParameterList.get(p).DataType.toLowerCase().trim();
							if ((!ShortTypeValue.contains("str")) && (!ShortTypeValue.contains("bln"))
									&& (!ShortTypeValue.contains("tis")) && (!ShortTypeValue.contains("tim"))
									&& (!ShortTypeValue.contains("dat"))) {
								try {
									ParameterList.get(p).DoubleObjectValue = Double
											.valueOf(ParameterList.get(p).ObjectValue.trim());
								} catch (Exception ex) {
									response.sendError(400, " Error In Input Parameter Validation Data Type  ");
									LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
											"[" + Cpage.IPAddress
													+ "] Parameter Validation Error (Type Parameter Numeric)  Function "
													+ ActiveFnr.FunctionName + " => " + "ParamName:"
													+ ParameterList.get(p).ParamName + ", Type:"
													+ ParameterList.get(p).DataType + " Value:"
													+ ParameterList.get(p).ObjectValue,
											100);
									ActiveFnr.statistics_countdefaultoutput++;
									return;
								}
							}
						}
					}
				}
				// End Check And Validate Input Parameter
				// Call Manipulaion
				ArrayList<Dictionary> Paramlist = new ArrayList<Dictionary>();
				if (ParameterList != null) {
					for (int c = 0; c < ParameterList.size(); c++) {
						Dictionary mnDic = new Dictionary();
						mnDic.Name = ParameterList.get(c).ParamName;
						mnDic.Value = ParameterList.get(c).ObjectValue;
						Paramlist.add(mnDic);
					}
				}
				// A missing client token counts as "0000". On an OTTAction function, a first call
				// where neither side has a token therefore matches "0000" and passes, unless the
				// function also requires login.
				if (ApplicationInformation.ZFrameOTP != 0) {
					if ((ClientOtpSendValue == null) || (ClientOtpSendValue.equals(""))) {
						ClientOtpSendValue = "0000";
					}
					if (OldValidOTP.equals(ClientOtpSendValue)) {
						OTPValidation = true;
						if ((ActiveFnr.Authentication) && (ClientOtpSendValue.equals("0000"))) {
							OTPValidation = false; // the default token is not accepted for authenticated functions
						}
					}
					// An OTTAction function with a failed check is refused with 403.
					if (!OTPValidation) {
						if (ActiveFnr.OTTAction) {
							response.sendError(403, " 403 Forbidden vs 401 Unauthorized HTTP responses OTT Validation ");
							LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
									"[" + Cpage.IPAddress + " ]ZFrame Prevent Access To Rest Function OTT Validation (zxs) "
											+ ActiveFnr.FunctionName,
									100);
							return;
						} else {
							LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Warning,
									"[" + Cpage.IPAddress
											+ " ]!ZFrame Don't Prevent Access To Rest Function OTT Validation (zxs) "
											+ ActiveFnr.FunctionName,
									100);

						}
					}
				}
				// Session diagnostics are best effort; any failure is ignored so it never blocks
				// the call.
				try {
					// Start For Live Session Information
					String SessionId = TokenManager.getTokenID(Cpage);
					DiagnosticViewer.updateSessionInformatiOnRestfunction(SessionId, ActiveFnr.BaseUrl,
							ActiveFnr.FunctionName, getCallMethodName(ActiveFnr.Call_Method) + " XML ", String.valueOf(ActiveFnr.Sys_REST_Function_ID), String.valueOf(ActiveFnr.Function_RuleID) );
					// End For Live Session Information
				} catch (Exception e) {
				}
				// The counters live on the shared Sys_REST_Function object, so they add up over
				// all requests for that function.
				ActiveFnr.statistics_excutioncount++;
				// A nonzero rule id hands the whole response to the rule manager; the function's
				// query is not run.
				if (ActiveFnr.Function_RuleID != 0) {
					// Call Manager
					RestRuleManagement CRuleManagement = new RestRuleManagement();
					CRuleManagement.doActionOnFormEvent(ActiveFnr.Function_RuleID, ActiveFnr, Cpage, Paramlist,OTPValidation , jo);
					processEndTimeNowRestFunction(StartRequest, ActiveFnr);
					Cpage.showLogTokenData();
					return;
				} // Call Manipulation
				Manipulation Excuter = new Manipulation();
				Excuter.SystemID = Systemid;
				Excuter.WebPage = new ZWebPage(request, response);
				// With no query, the function's default_output is written, or the application-wide
				// success text when that is blank.
				if ((ActiveFnr.Function_Query == null) || (ActiveFnr.Function_Query.trim().length() == 0)) {
					String H = "";
					if ((ActiveFnr.default_output == null) || (ActiveFnr.default_output.trim().length() == 0)) {
						H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
					} else {
						H = ActiveFnr.default_output;
					}
					ActiveFnr.statistics_countdefaultoutput++;
					response.getWriter().write(H);
					response.getWriter().flush();
					processEndTimeNowRestFunction(StartRequest, ActiveFnr);
					Cpage.showLogTokenData();
					return;
				} else {
					// The first five characters of the trimmed query, compared in lowercase, pick
					// the procedure path, and the rest of the text is what gets executed. For
					// example, "PLSQL pkg.proc" runs " pkg.proc". A non-blank query shorter than
					// five characters fails at the substring call.
					if ((ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql"))
							|| (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("ppsql"))) {
						DataTable ResultTable;
						if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0, 5).equals("plsql")) {
							ResultTable = Excuter.executePLSQLDataTableByDictionery(
									ActiveFnr.Function_Query.trim().substring(5), Paramlist);
							// A null result with a recorded exception ends the call with 500. A
							// null result without an exception falls through to the default
							// output.
							if ((ResultTable == null) && (Excuter.ClassExption != null)) {
								response.sendError(500, " Execute Rest Api Error  ");
								ActiveFnr.statistics_errorcount++;
								processEndTimeNowRestFunction(StartRequest, ActiveFnr);
								Cpage.showLogTokenData();
								return;
							}
						} else { 							// ppsql
							ResultTable = Excuter.executePLSQLDataTableByDictioneryInOutParam(
									ActiveFnr.Function_Query.trim().substring(5), Paramlist);
							if ((ResultTable == null) && (Excuter.ClassExption != null)) {
								response.sendError(500, " Execute Rest Api Error  ");
								ActiveFnr.statistics_errorcount++;
								processEndTimeNowRestFunction(StartRequest, ActiveFnr);
								Cpage.showLogTokenData();
								return;
							}
						}
						// Rows are written as XML. Zero rows write the default output and count as
						// a default-output call.
						if ((ResultTable != null) && (ResultTable.getRowCount() > 0)) {
							JsonHandler CJson = new JsonHandler();
							String Result = CJson.convertDataTableToXML(ResultTable);
							response.getWriter().write(Result);
							response.getWriter().flush();
							processEndTimeNowRestFunction(StartRequest, ActiveFnr);
							Cpage.showLogTokenData();
							return;
						} else {
							String H = "";
							if ((ActiveFnr.default_output == null) || (ActiveFnr.default_output.trim().length() == 0)) {
								H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
							} else {
								H = ActiveFnr.default_output;
							}
							ActiveFnr.statistics_countdefaultoutput++;
							response.getWriter().write(H);
							response.getWriter().flush();
							processEndTimeNowRestFunction(StartRequest, ActiveFnr);
							Cpage.showLogTokenData();
							return;
						}
					} else {
						// This is a plain substring test anywhere in the query, in any case.
						// Matching text is run as a statement that returns only success or
						// failure.
						if ((ActiveFnr.Function_Query.toLowerCase().contains("update "))
								|| (ActiveFnr.Function_Query.toLowerCase().contains("insert "))) {
							boolean Exc = Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
							if (Exc == true) {
								String H = "";
								if ((ActiveFnr.default_output == null)
										|| (ActiveFnr.default_output.trim().length() == 0)) {
									H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;
								} else {
									H = ActiveFnr.default_output;
								}
								response.getWriter().write(H);
								response.getWriter().flush();
								processEndTimeNowRestFunction(StartRequest, ActiveFnr);
								Cpage.showLogTokenData();
								return;
							} else {
								response.sendError(500, " Execute Rest Api Error  ");
								ActiveFnr.statistics_errorcount++;
								processEndTimeNowRestFunction(StartRequest, ActiveFnr);
								Cpage.showLogTokenData();
								return;
							}
						} else {
							// Other queries are run as row queries. Rows are written as XML, and a
							// null result with an exception gives 500.
							DataTable ResultTable = Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query,
									Paramlist);
							if (ResultTable != null) {
								if (ResultTable.getRowCount() > 0) {
									JsonHandler CJson = new JsonHandler();
									String Result = CJson.convertDataTableToXML(ResultTable);
									response.getWriter().write(Result);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest, ActiveFnr);
									Cpage.showLogTokenData();
									return;
								}
							} else {
								if (Excuter.ClassExption != null) {
									response.sendError(500, " Execute Rest Api Error ");
									ActiveFnr.statistics_errorcount++;
									processEndTimeNowRestFunction(StartRequest, ActiveFnr);
									Cpage.showLogTokenData();
									return;
								}
							}
							// Zero rows, or a null result without an exception, write the default
							// output. Unlike the other branches, this one does not increment
							// statistics_countdefaultoutput.
							String H = "";
							if ((ActiveFnr.default_output == null) || (ActiveFnr.default_output.trim().length() == 0)) {
								H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
							} else {
								H = ActiveFnr.default_output;
							}
							response.getWriter().write(H);
							response.getWriter().flush();
							processEndTimeNowRestFunction(StartRequest, ActiveFnr);
							Cpage.showLogTokenData();
							return;
						}
					}
				}
			} else {
				// No function is registered under the built key.
				response.sendError(404, " HTTP 404, 404 Not Found ");
			}
		}
	}

	// Handles GET asynchronously and passes method code 1. The listener only logs events.
	// asyncContext.complete runs after the try block, so the async cycle ends even when
	// processRequest throws, and the timeout comes from ServiceTimeOut.
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener() {
			@Override
			public void onTimeout(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Get ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onStartAsync(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Get ", 100, " AsyncListener *zxs  ");
			}

			@Override
			public void onError(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Get ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onComplete(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Get ", 100, " AsyncListener  *zxs ");
			}
		});
		// Create a new Thread (or get from Thread pool)
		asyncContext.start(new Runnable() {
			public void run() {
				// The thread name carries a random id and the session's user id for log tracing.
				// The name stays on the pooled thread after this task ends.
				Thread.currentThread()
						.setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				// Timing runs only when CacheUsing is false, and the timing row below is built
				// under the same condition, so T1 is always set when it is used.
				if (!CacheManagement.CacheUsing)
					T1 = getCurrentTimeStamp();
				try {
					HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100,
							" AsyncSupported Request Get  ");
					Aresponse.setContentType("application/xhtml+xml;charset=UTF-8");
					// The request encoding is set before processRequest reads any parameter or
					// body, which is required for it to take effect.
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					// CORS headers sent with every response; processRequest then sets the content
					// type again and may add configured headers.
					Aresponse.setHeader("Access-Control-Allow-Origin", "*");
					Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers",
							"x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age", "1728000");
					processRequest(Arequest, Aresponse, 1);
					// Timer Diagnostic
					if (!CacheManagement.CacheUsing) {
						T2 = getCurrentTimeStamp();
						// The elapsed milliseconds pick the cell colour. The URI is escaped
						// because it goes into an HTML row, and a random key keeps each row as a
						// separate entry.
						long Def = differenceTime(T1, T2);
						String Code = UUID.randomUUID().toString();
						Debuging.DebugList.put(Code,
								"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2
										+ "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def)
										+ ";width:90%;\" > <span class=\"Title\"  > Page Load Get "
										+ "[" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress)
										+ "</span></td></tr>");
					}
				} catch (Exception e) {
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
							"Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100,
							" AsyncSupported Request Get *zxs ", e);
				}

				asyncContext.complete();
			}
		});
	}

	// Returns the session's USER_ID as text, or "0" when reading it throws, e.g. when the
	// attribute is missing and toString runs on null. getSession creates a session when none
	// exists yet.
	public String getUserID(HttpServletRequest request) {
		try {
			return request.getSession().getAttribute("USER_ID").toString();
		} catch (Exception e) {

		}
		return "0";
	}

	// Same flow as doGet, passing method code 2 to processRequest.
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener() {
			@Override
			public void onTimeout(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Post ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onStartAsync(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Post ", 100, " AsyncListener *zxs  ");
			}

			@Override
			public void onError(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Post ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onComplete(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Post ", 100, " AsyncListener  *zxs ");
			}
		});
		// Create a new Thread (or get from Thread pool)
		asyncContext.start(new Runnable() {
			public void run() {
				Thread.currentThread()
						.setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
					T1 = getCurrentTimeStamp();
				try {
					HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100,
							" AsyncSupported Request Get  ");
					Aresponse.setContentType("application/xhtml+xml;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin", "*");
					Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers",
							"x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age", "1728000");
					processRequest(Arequest, Aresponse, 2);
					// Timer Diagnostic
					if (!CacheManagement.CacheUsing) {
						T2 = getCurrentTimeStamp();
						long Def = differenceTime(T1, T2);
						String Code = UUID.randomUUID().toString();
						Debuging.DebugList.put(Code,
								"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2
										+ "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def)
										+ ";width:90%;\" > <span class=\"Title\"  > Page Load Get "
										+ "[" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress)
										+ "</span></td></tr>");
					}
				} catch (Exception e) {
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
							"Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100,
							" AsyncSupported Request POST *zxs ", e);
				}

				asyncContext.complete();
			}
		});

	}

	// Same flow as doGet, passing method code 3 to processRequest.
	protected void doPut(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener() {
			@Override
			public void onTimeout(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Put ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onStartAsync(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Put ", 100, " AsyncListener *zxs  ");
			}

			@Override
			public void onError(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Put ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onComplete(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Put ", 100, " AsyncListener  *zxs ");
			}
		});
		// Create a new Thread (or get from Thread pool)
		asyncContext.start(new Runnable() {
			public void run() {
				Thread.currentThread()
						.setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
					T1 = getCurrentTimeStamp();
				try {
					HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100,
							" AsyncSupported Request Get  ");
					Aresponse.setContentType("application/xhtml+xml;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin", "*");
					Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers",
							"x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age", "1728000");
					processRequest(Arequest, Aresponse, 3);
					// Timer Diagnostic
					if (!CacheManagement.CacheUsing) {
						T2 = getCurrentTimeStamp();
						long Def = differenceTime(T1, T2);
						String Code = UUID.randomUUID().toString();
						Debuging.DebugList.put(Code,
								"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2
										+ "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def)
										+ ";width:90%;\" > <span class=\"Title\"  > Page Load Get "
										+ "[" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress)
										+ "</span></td></tr>");
					}
				} catch (Exception e) {
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
							"Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100,
							" AsyncSupported Request PUT *zxs ", e);
				}

				asyncContext.complete();
			}
		});
	}

	// Same flow as doGet, passing method code 5 to processRequest.
	protected void doDelete(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener() {
			@Override
			public void onTimeout(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "  onTimeout... Delete ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onStartAsync(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onStartAsync... Delete ", 100, " AsyncListener *zxs  ");
			}

			@Override
			public void onError(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error, "onError... Delete ", 100, " AsyncListener *zxs ");
			}

			@Override
			public void onComplete(AsyncEvent arg0) throws IOException {
				LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "onComplete... Delete ", 100, " AsyncListener  *zxs ");
			}
		});
		// Create a new Thread (or get from Thread pool)
		asyncContext.start(new Runnable() {
			public void run() {
				Thread.currentThread()
						.setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString() + "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
					T1 = getCurrentTimeStamp();
				try {
					HttpServletRequest Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Default, "Start Request  :" + PageAddress, 100,
							" AsyncSupported Request Get  ");
					Aresponse.setContentType("application/xhtml+xml;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin", "*");
					Aresponse.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers",
							"x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age", "1728000");
					processRequest(Arequest, Aresponse, 5);
					// Timer Diagnostic
					if (!CacheManagement.CacheUsing) {
						T2 = getCurrentTimeStamp();
						long Def = differenceTime(T1, T2);
						String Code = UUID.randomUUID().toString();
						Debuging.DebugList.put(Code,
								"<tr> <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" + T2
										+ "</span></td><td style=\"background-color:" + getHtmlColorFromMilisecond(Def)
										+ ";width:90%;\" > <span class=\"Title\"  > Page Load Get "
										+ "[" + String.valueOf(Def) + "]:milliseconds Execute " + escapeHtml(PageAddress)
										+ "</span></td></tr>");
					}
				} catch (Exception e) {
					LIB_ASPECT.zPrintD(LIB_ASPECT.ViewMode.Error,
							"Error :" + e.getMessage() + " :" + request.getRequestURI().toLowerCase(), 100,
							" AsyncSupported Request DELETE *zxs ", e);
				}

				asyncContext.complete();
			}
		});
	}

	public String getServletInfo() {
		return "ZFrame Application Manager";
	}

	// Millisecond-precision timestamp text. A new SimpleDateFormat is made on each call because
	// that class is not thread-safe.
	public static String getCurrentTimeStamp() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		return strDate;
	}

	// Parses both stamps in the same pattern and returns the second minus the first in
	// milliseconds. For example, "…:00.100" to "…:01.350" gives 1250. A stamp that cannot be
	// parsed yields 0.
	public static long differenceTime(String DateTime1, String DateTime2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		long difference = 0;
		try {
			Date date1 = format.parse(DateTime1);
			Date date2 = format.parse(DateTime2);
			difference = date2.getTime() - date1.getTime();
		} catch (java.text.ParseException e) {
		}
		return difference;
	}

	// Colour bands by elapsed milliseconds: below 10, below 100, below 1000, below 10000, and
	// anything above. For example, 250 falls in the third band and returns "#F55"; negative values
	// take the first band.
	public static String getHtmlColorFromMilisecond(long value) {
		if (value < 10) {
			return "#FFF";
		} else {
			if (value < 100) {
				return "#F99";
			} else {
				if (value < 1000) {
					return "#F55";
				} else {
					if (value < 10000) {
						return "#F33";
					} else {
						return "#F00";
					}
				}
			}
		}
	}

	// Maps the verb codes passed by the do methods back to names for the session diagnostics
	// label; any other code gives "UN".
	private String getCallMethodName(int value) {
		switch (value) {
		case (1): {
			return "GET";
		}
		case (2): {
			return "POST";
		}
		case (5): {
			return "DELETE";
		}
		case (3): {
			return "PUT";
		}
		default: {
			return "UN";
		}
		}
	}

	// Replaces the five HTML-special characters with entities, e.g. "a<b" becomes "a&lt;b"; null
	// gives an empty string.
	private static String escapeHtml(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	// Updates the function's minimum, maximum and running total of execution time. A minimum of 0
	// counts as unset. For example, runs of 15 ms and then 8 ms leave min 8, max 15 and sum 23.
	// Only the execution paths call this, not the early 400, 403 or 404 returns.
	private void processEndTimeNowRestFunction(String StartTime, Sys_REST_Function NowFunction) {
		String EndTime = getCurrentTimeStamp();
		long Def = differenceTime(StartTime, EndTime);
		if ((NowFunction.statistics_minexcutetime == 0) || (NowFunction.statistics_minexcutetime > Def)) {
			NowFunction.statistics_minexcutetime = Def;
		}
		if (NowFunction.statistics_maxexcutetime < Def) {
			NowFunction.statistics_maxexcutetime = Def;
		}
		NowFunction.statistics_sumallexcution += Def;
	}
}
