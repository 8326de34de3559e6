package eu.mc.sync.logic.services.batch;

import eu.mc.sync.logic.model.rest.InteractionTO;
import eu.mc.sync.rest.DiscordApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BatchService {
    private final DiscordApi api;
    private final ConcurrentLinkedQueue<InteractionTO> messageQueue;
    private final ScheduledExecutorService batchScheduler;

    public BatchService(DiscordApi api) {
        this.api = api;
        this.messageQueue = new ConcurrentLinkedQueue<>();
        this.batchScheduler = Executors.newScheduledThreadPool(1);
        startBatchScheduler();
    }

    public void queueInteraction(InteractionTO interaction) {
        messageQueue.offer(interaction);
    }

    private void startBatchScheduler() {
        batchScheduler.scheduleAtFixedRate(this::sendBatchedMessages, 3, 3, TimeUnit.SECONDS);
    }

    private void sendBatchedMessages() {
        if (messageQueue.isEmpty()) return;
        List<InteractionTO> batch = new ArrayList<>();
        InteractionTO message;
        while ((message = messageQueue.poll()) != null) {
            batch.add(message);
        }
        if (!batch.isEmpty()) {
            api.sendInteractionBatch(batch);
        }
    }

    public void shutdown() {
        if (batchScheduler != null) {
            sendBatchedMessages();
            batchScheduler.shutdown();
            try {
                if (!batchScheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    batchScheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                batchScheduler.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }
}
