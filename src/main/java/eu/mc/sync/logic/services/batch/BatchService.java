/*
 * Collects interaction records in a concurrent queue and sends them to the Discord API in batches.
 * The constructor starts a single-thread scheduler that drains the queue every 3 seconds, after a
 * first 3-second delay. Callers on any thread add records with queueInteraction without blocking.
 * shutdown sends whatever is still queued, then stops the scheduler.
 */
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
    private final ConcurrentLinkedQueue<InteractionTO> interactionQueue;
    private final ScheduledExecutorService batchScheduler;

    public BatchService(DiscordApi api) {
        this.api = api;
        this.interactionQueue = new ConcurrentLinkedQueue<>();
        this.batchScheduler = Executors.newScheduledThreadPool(1);
        startBatchScheduler();
    }

    public void queueInteraction(InteractionTO interaction) {
        interactionQueue.offer(interaction);
    }

    private void startBatchScheduler() {
        batchScheduler.scheduleAtFixedRate(this::sendBatchedInteractions, 3, 3, TimeUnit.SECONDS);
    }

    /**
     * Polls until the queue is empty, so one run sends every record present. Records offered
     * during the drain go into this batch or the next run.
     */
    private void sendBatchedInteractions() {
        if (interactionQueue.isEmpty()) return;
        List<InteractionTO> batch = new ArrayList<>();
        InteractionTO interaction;
        while ((interaction = interactionQueue.poll()) != null) {
            batch.add(interaction);
        }
        // Checked again because shutdown calls this method directly and can race a scheduled run
        // for the same records.
        if (!batch.isEmpty()) {
            api.sendInteractionBatch(batch);
        }
    }

    public void shutdown() {
        if (batchScheduler != null) {
            // Flushes first so records queued since the last scheduled run are sent before the
            // scheduler stops.
            sendBatchedInteractions();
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
