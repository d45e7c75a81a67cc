/*
 * Gives every test one shared engine. start is synchronized and caches the base URL, so the first
 * caller pays for the database reset, web root copy, settings read, rule loaders and Jetty start,
 * and every later caller gets the same address back. get and send call start themselves, so a test
 * may skip any setup. client and session give each test its own HTTP session, and db opens a
 * direct JDBC connection for checking rows the engine wrote.
 */
package zdg.zframe.diagnostic;

import java.lang.reflect.Method;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.presentation_layer.interface_rule.CommandRuleManagement;

/**
 * Starts the engine once per test run, behind the licence check: it loads the metadata rows of
 * src/test/resources/start/*.sql into a clean zframe database, reads the settings and runs the
 * loaders as ApplicationEvent.contextInitialized does after the check, then starts the webapp
 * (src/main/webapp with its web.xml) on loopback. Its test-only /test-session page puts its
 * parameters into the HTTP session, where the engine's missing login page would.
 */
public final class EngineHarness {

    /** The database: zframe, or the one that -Dzframe.db names, for a second test run beside the first. */
    public static final String DB = System.getProperty("zframe.db", "zframe");
    /**
     * stringtype=unspecified lets the PostgreSQL driver send string parameters untyped, so the
     * server casts them to each column's type.
     */
    public static final String DB_URL = "jdbc:postgresql://localhost:5432/" + DB + "?stringtype=unspecified";
    /**
     * Set by start and read by SessionCounterTest through reflection, to reach the webapp's
     * session handler.
     */
    private static Server server;
    /**
     * Stays null until start completes. A non-null value is both the once-only guard and the
     * address every request is built on, ending with /zframe/.
     */
    private static String base;

    private EngineHarness() {
    }

    /**
     * Each call opens a new connection, which the caller must close.
     */
    public static Connection db() throws Exception {
        return DriverManager.getConnection(DB_URL, "postgres", "postgres");
    }

    /**
     * Synchronized so that parallel tests cannot start two servers. A failure before base is set
     * leaves it null, so the next call runs the whole start again.
     */
    public static synchronized String start() throws Exception {
        if (base != null) {
            return base;
        }
        // The database is reset first, so everything read below sees only the start rows.
        loadStartRows();
        // The web root that the engine reads: the shipped settings, with the test's own files.
        Path root = Files.createTempDirectory("zframe-webroot");
        // Only the shipped zf.configdata is rewritten, with its /zframe? connection path pointed
        // at DB; test files are then copied beside it. Files.copy throws if a test file has the
        // same name as one already there.
        Files.writeString(root.resolve("zf.configdata"), Files.readString(Path.of("src/main/webapp/zf.configdata")).replace("/zframe?", "/" + DB + "?"));
        try (Stream<Path> files = Files.list(Path.of("src/test/resources/webroot"))) {
            for (Path f : files.collect(Collectors.toList())) {
                Files.copy(f, root.resolve(f.getFileName().toString()));
            }
        }
        ApplicationInformation.ApplicationBaseAddressOnServer = root.toString();
        ApplicationInformation.readDataFromConfigFile();
        // Assigned after readDataFromConfigFile, so it ends as /zframe/ whatever the read set,
        // matching the context path given to WebAppContext below.
        ApplicationInformation.DomainAddressOnWebServer = "/zframe/";
        runLoaders();

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port, so two runs can go side by side. The real port
        // is read back after start.
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/zframe");
        webapp.setConfigurations(new Configuration[]{new AnnotationConfiguration(), new WebInfConfiguration(),
                new WebXmlConfiguration(), new MetaInfConfiguration(), new FragmentConfiguration()});
        // The classes directory is set to where ApplicationInformation was loaded from, so the
        // annotation scan finds the main classes' servlets.
        webapp.getMetaData().setWebInfClassesDirs(Arrays.asList(Resource.newResource(ApplicationInformation.class.getProtectionDomain().getCodeSource().getLocation())));
        // Parent-first loading makes the servlets use the classes already loaded by the test, so
        // they see the static settings and rules set above. A startup failure then throws from
        // server.start instead of leaving the webapp unavailable.
        webapp.setParentLoaderPriority(true);
        webapp.setThrowUnavailableOnStartupException(true);
        webapp.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
                // Each parameter's first value is stored under its name as a String. Nothing is
                // written to the response, so the GET answers 200 with an empty body.
                req.getParameterMap().forEach((k, v) -> req.getSession(true).setAttribute(k, v[0]));
            }
        }), "/test-session");
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + connector.getLocalPort() + "/zframe/";
        return base;
    }

    // A clean database: every table emptied, the start rows loaded, identities moved past them.
    private static void loadStartRows() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            List<String> tables = new ArrayList<>();
            // Tables are taken from pg_tables, so a table added to the public schema is emptied as
            // well.
            try (ResultSet rs = s.executeQuery("select tablename from pg_tables where schemaname = 'public'")) {
                while (rs.next()) {
                    tables.add(rs.getString(1));
                }
            }
            // TRUNCATE with no names would be a syntax error, so an empty schema skips it. Naming
            // all tables in one statement lets foreign keys between them pass, and RESTART
            // IDENTITY resets their owned sequences.
            if (!tables.isEmpty()) {
                s.execute("TRUNCATE " + String.join(", ", tables) + " RESTART IDENTITY");
            }
            try (Stream<Path> files = Files.list(Path.of("src/test/resources/start"))) {
                // Files run in name order, so a numeric prefix sets their order. Each whole file
                // goes to one execute, and its /zframe? paths are pointed at DB as for the
                // settings file.
                for (Path f : files.sorted().collect(Collectors.toList())) {
                    s.execute(Files.readString(f).replace("/zframe?", "/" + DB + "?"));
                }
            }
            // Each identity sequence is set to its table's highest value plus 1000, so rows the
            // engine or tests insert later skip past the start rows' explicit ids. For example, a
            // max id of 600 gives setval 1600, so the next id is 1601; an empty table gives 1000,
            // so the next id is 1001.
            s.execute("DO $$ DECLARE r record; BEGIN FOR r IN SELECT table_name, column_name FROM information_schema.columns"
                    + " WHERE table_schema = 'public' AND is_identity = 'YES' LOOP EXECUTE format("
                    + "'SELECT setval(pg_get_serial_sequence(%L, %L), (SELECT coalesce(max(%I), 0) + 1000 FROM %I))',"
                    + " r.table_name, r.column_name, r.column_name, r.table_name); END LOOP; END $$");
        }
    }

    // What contextInitialized runs after the licence check.
    private static void runLoaders() throws Exception {
        // The rule list is emptied only while RuleExist is still false, and the flag then marks it
        // done.
        if (!CommandRuleManagement.RuleExist) {
            CommandRuleManagement.clearRule();
            CommandRuleManagement.RuleExist = true;
        }
        ApplicationEvent event = new ApplicationEvent();
        for (String loader : new String[]{"loadInitEngineRule", "loadSecurityManagementRule", "loadAllProgrammerRuleUIForm",
                "loadAllProgrammerRuleRest", "loadAllProgrammerRuleControl", "loadAfterServiceActionRule", "loadRequestPreparationRule",
                "loadBaseDisposeTriggerAction", "loadAllGridRuleList", "loadInitEngineRuleWithLowercase", "loadSecurityManagementRuleWithLowerCase",
                "loadAllProgrammerRuleUIFormWithLowerCase", "loadAllProgrammerRuleRestWithLowerCase", "loadAllProgrammerRuleControlWithLowerCase",
                "loadRequestPreparationRuleWithLowercase", "loadBaseDisposeTriggerActionWithLowercase", "loadAllGridRuleListLowerCase",
                "addCustomControlFromDatabase", "addRestRuleFromDatabase", "addUICommandRuleFromDatabase"}) {
            // The loaders are reached by reflection, with access checks turned off, in the listed
            // order. A name that does not exist throws NoSuchMethodException and stops the start.
            Method m = ApplicationEvent.class.getDeclaredMethod(loader);
            m.setAccessible(true);
            try {
                m.invoke(event);
            } catch (Exception e) {
                // A failing loader is only printed with the cause it threw, and the rest still
                // run. A test then fails on the missing behaviour instead of the whole start
                // failing.
                System.out.println("Loader " + loader + " failed: " + e.getCause());
            }
        }
        ProxyServer.loadServerList();
    }

    /** A client with its own cookie jar, that is, its own HTTP session. */
    public static HttpClient client() {
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    /** Puts the given name/value pairs into the client's HTTP session. */
    public static void session(HttpClient client, String... pairs) throws Exception {
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException.
        // Names go in as given, values are URL-encoded in UTF-8, and the trailing & is harmless;
        // for example, USER_ID and 400 give test-session?USER_ID=400&.
        StringBuilder q = new StringBuilder("test-session?");
        for (int i = 0; i < pairs.length; i += 2) {
            q.append(pairs[i]).append('=').append(java.net.URLEncoder.encode(pairs[i + 1], "UTF-8")).append('&');
        }
        get(client, q.toString());
    }

    public static HttpResponse<String> get(HttpClient client, String path, String... headers) throws Exception {
        // Every request calls start first, so the first request of the run starts the engine and
        // later ones only read base. Headers come as name/value pairs, as in session.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(start() + path)).GET();
        for (int i = 0; i < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> send(HttpClient client, String method, String path, String body, String... headers) throws Exception {
        // Same as get, but with any method and a string body. The Content-Type must be passed as a
        // header, since the body publisher sets none.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(start() + path)).method(method, HttpRequest.BodyPublishers.ofString(body));
        for (int i = 0; i < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }
}
