// Stand-in for Google's chat server, which can't be had here: Apache Vysper serving XMPP on port 5222
// for the accounts listed in the file beside it, with a self-signed TLS certificate made at start-up.
// Start: mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt
//        java -cp "$(cat target/cp.txt)" stubs/ChatServer.java [accounts file]
package stubs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.XMPPServer;

public class ChatServer {
	public static final int PORT = 5222;
	private static final String STORE_PASSWORD = "chat-stand-in";

	public static void main(String[] args) throws Exception {
		start(Paths.get(args.length > 0 ? args[0] : "stubs/chat-accounts.txt"));
		System.out.println("Chat stand-in listening on port " + PORT);
	}

	/** Starts serving the accounts of the file, in the domain of its first user id. */
	public static XMPPServer start(Path accounts) throws Exception {
		MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
		AccountManagement management = (AccountManagement) storage.retrieve(AccountManagement.class);
		String domain = null;
		for (String line : Files.readAllLines(accounts)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] account = line.split("\\|", 2);
			management.addUser(EntityImpl.parse(account[0]), account[1]);
			domain = domain != null ? domain : account[0].substring(account[0].indexOf('@') + 1);
		}
		// Under TLS 1.3 the client's first data can arrive in the same read as its Finished record, and the
		// SslHandler of Vysper's MINA leaves it undecrypted, so the stream stalls; TLS 1.2 sends nothing early.
		System.setProperty("jdk.tls.server.protocols", "TLSv1.2");
		XMPPServer server = new XMPPServer(domain);
		TCPEndpoint endpoint = new TCPEndpoint();
		endpoint.setPort(PORT);
		server.addEndpoint(endpoint);
		server.setStorageProviderRegistry(storage);
		server.setTLSCertificateInfo(keyStore(domain), STORE_PASSWORD);
		server.start();
		// Vysper queues each client's stanzas to a thread pool, where they may run out of order;
		// handling them on the connection's own thread keeps them in order.
		Field processor = DefaultServerRuntimeContext.class.getDeclaredField("stanzaProcessor");
		processor.setAccessible(true);
		processor.set(server.getServerRuntimeContext(), new ProtocolWorker());
		return server;
	}

	private static File keyStore(String domain) throws Exception {
		File store = File.createTempFile("chat", ".jks");
		store.delete();
		store.deleteOnExit();
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-keyalg", "RSA", "-storetype", "JKS", "-alias", "chat", "-dname", "CN=" + domain,
				"-validity", "3650", "-keystore", store.getPath(), "-storepass", STORE_PASSWORD, "-keypass",
				STORE_PASSWORD).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		return store;
	}
}
